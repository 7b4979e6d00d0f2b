// Stand-in for EMI's EmiCraftContext: the screen a craft was asked from.
package dev.emi.emi.api.recipe.handler;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public record EmiCraftContext<T extends AbstractContainerMenu>(AbstractContainerScreen<T> getScreen) {
}

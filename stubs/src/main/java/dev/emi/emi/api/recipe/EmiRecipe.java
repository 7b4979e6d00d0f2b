// Stand-in for EMI's EmiRecipe: a recipe's id and, where EMI has it, the game recipe behind it.
package dev.emi.emi.api.recipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;

public interface EmiRecipe {

    ResourceLocation getId();

    default Recipe<?> getBackingRecipe() {
        return null;
    }
}

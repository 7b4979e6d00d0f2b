// Stand-in for EMI's EmiRegistry: keeps the recipe handlers registered for each menu type.
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class EmiRegistry {

    public final Map<MenuType<?>, List<EmiRecipeHandler<?>>> handlers = new HashMap<>();

    public <T extends AbstractContainerMenu> void addRecipeHandler(MenuType<T> type, EmiRecipeHandler<T> handler) {
        handlers.computeIfAbsent(type, t -> new ArrayList<>()).add(handler);
    }
}

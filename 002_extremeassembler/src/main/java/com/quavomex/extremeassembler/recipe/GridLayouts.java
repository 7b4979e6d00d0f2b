/*
 * Turns Avaritia tier crafting recipes and Draconic Evolution fusion recipes into flat 9x9 arrays
 * of example stacks, one per slot. layout picks the converter by recipe kind and returns null for
 * anything else, matching what supports accepts. Shaped tier recipes are placed row by row at
 * their own width, other tier recipes fill slots in order, and fusion recipes put the catalyst in
 * the centre slot and their ingredients around it. Slots with nothing to show hold
 * ItemStack.f_41583_, never null.
 */
package com.quavomex.extremeassembler.recipe;

import com.brandon3055.draconicevolution.api.crafting.IFusionRecipe;

import committee.nova.mods.avaritia.common.crafting.recipe.ITierCraftingRecipe;
import committee.nova.mods.avaritia.common.crafting.recipe.ShapedTableCraftingRecipe;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

import org.jetbrains.annotations.Nullable;

public final class GridLayouts {
    private GridLayouts() {
    }

    public static boolean supports(@Nullable Recipe<?> recipe) {
        return recipe instanceof ITierCraftingRecipe || recipe instanceof IFusionRecipe;
    }

    public static ItemStack @Nullable [] layout(@Nullable Recipe<?> recipe) {
        if (recipe instanceof ITierCraftingRecipe extreme) {
            return extreme(extreme);
        }
        if (recipe instanceof IFusionRecipe fusion) {
            return fusion(fusion);
        }
        return null;
    }

    public static ItemStack[] extreme(ITierCraftingRecipe recipe) {
        var grid = emptyGrid();
        var list = recipe.m_7527_();
        if (recipe instanceof ShapedTableCraftingRecipe shaped) {
            int w = shaped.getWidth();
            // Index i maps to row i / w and column i % w. For example, with width 3, i = 4 lands
            // in slot 1 * 9 + 1 = 10. Rows at 9 or beyond are dropped.
            for (int i = 0; i < list.size() && i / w < RecipeLogic.SIZE; i++) {
                grid[(i / w) * RecipeLogic.SIZE + i % w] = first(list.get(i));
            }
        } else {
            // Non-shaped recipes fill slots from 0 upward, capped at the 81-slot grid.
            for (int i = 0; i < list.size() && i < grid.length; i++) {
                grid[i] = first(list.get(i));
            }
        }
        return grid;
    }

    public static ItemStack[] fusion(IFusionRecipe recipe) {
        var grid = emptyGrid();
        grid[RecipeLogic.CENTER] = first(recipe.getCatalyst());
        int slot = 0;
        for (var ing : recipe.fusionIngredients()) {
            // Ingredients take slots 0 to 39, skip CENTER (40, which holds the catalyst), then
            // continue from 41. Anything past 80 ingredients is dropped.
            if (slot == RecipeLogic.CENTER) {
                slot++;
            }
            if (slot >= grid.length) {
                break;
            }
            grid[slot++] = first(ing.get());
        }
        return grid;
    }

    private static ItemStack[] emptyGrid() {
        var grid = new ItemStack[RecipeLogic.GRID];
        Arrays.fill(grid, ItemStack.f_41583_);
        return grid;
    }

    /**
     * Shows the first item the ingredient lists, through m_255036_(1). An ingredient that lists no
     * items gives f_41583_.
     */
    private static ItemStack first(Ingredient ing) {
        var items = ing.m_43908_();
        return items.length == 0 ? ItemStack.f_41583_ : items[0].m_255036_(1);
    }
}

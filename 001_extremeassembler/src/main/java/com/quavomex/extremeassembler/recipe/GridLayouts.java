package com.quavomex.extremeassembler.recipe;

import com.brandon3055.draconicevolution.api.crafting.IFusionRecipe;

import committee.nova.mods.avaritia.common.crafting.recipe.ITierCraftingRecipe;
import committee.nova.mods.avaritia.common.crafting.recipe.ShapedTableCraftingRecipe;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

import org.jetbrains.annotations.Nullable;

/** Builds source grids showing where a recipe's ingredients go. */
public final class GridLayouts {

    private GridLayouts() {}

    /** Whether a grid layout can be built for this recipe. */
    public static boolean supports(@Nullable Recipe<?> recipe) {
        return recipe instanceof ITierCraftingRecipe || recipe instanceof IFusionRecipe;
    }

    /**
     * A {@link RecipeLogic#GRID}-sized source grid for the recipe, holding the first matching
     * item of each ingredient, or null when the recipe is not supported.
     */
    public static ItemStack @Nullable [] layout(@Nullable Recipe<?> recipe) {
        if (recipe instanceof ITierCraftingRecipe extreme) return extreme(extreme);
        if (recipe instanceof IFusionRecipe fusion) return fusion(fusion);
        return null;
    }

    /** A shaped layout centered in the smallest table size that fits, otherwise a centered square fill. */
    public static ItemStack[] extreme(ITierCraftingRecipe recipe) {
        ItemStack[] grid = emptyGrid();
        List<Ingredient> ings = recipe.m_7527_();
        if (recipe instanceof ShapedTableCraftingRecipe shaped) {
            int w = shaped.getWidth();
            // Row count rounds up, so a partial last row still counts: 10 ingredients at width 4
            // give 3 rows.
            int h = (ings.size() + w - 1) / w;
            // Centers the smallest fitting table: width 4 with 3 rows picks table 5, at offset (9
            // - 5) / 2 = 2.
            int o = (RecipeLogic.SIZE - table(Math.max(w, h))) / 2;
            for (int i = 0; i < ings.size() && i / w + o < RecipeLogic.SIZE; i++) {
                grid[(i / w + o) * RecipeLogic.SIZE + i % w + o] = first(ings.get(i));
            }
        } else {
            // Shapeless recipes fill a square. For example, 10 ingredients need side 4, which
            // rounds up to table 5 at offset 2.
            int n = table((int) Math.ceil(Math.sqrt(ings.size())));
            int o = (RecipeLogic.SIZE - n) / 2;
            for (int i = 0; i < ings.size() && i < n * n; i++) {
                grid[(i / n + o) * RecipeLogic.SIZE + i % n + o] = first(ings.get(i));
            }
        }
        return grid;
    }

    /** Catalyst in the middle, fusion ingredients filling the remaining slots in order. */
    public static ItemStack[] fusion(IFusionRecipe recipe) {
        ItemStack[] grid = emptyGrid();
        grid[RecipeLogic.CENTER] = first(recipe.getCatalyst());
        int slot = 0;
        for (IFusionRecipe.IFusionIngredient ing : recipe.fusionIngredients()) {
            // Ingredients fill slots 0 to 39, skip the catalyst, then continue at 41.
            if (slot == RecipeLogic.CENTER) slot++; // never overwrite the catalyst
            // Ingredients beyond the 80 non-catalyst slots are dropped.
            if (slot >= grid.length) break;
            grid[slot++] = first(ing.get());
        }
        return grid;
    }

    /** Smallest odd square at least as large as {@code side}, capped at the table grid. */
    private static int table(int side) {
        // For example, side 4 gives 5, and side 8 or more gives SIZE.
        return side <= 3 ? 3 : side <= 5 ? 5 : side <= 7 ? 7 : RecipeLogic.SIZE;
    }

    private static ItemStack[] emptyGrid() {
        ItemStack[] grid = new ItemStack[RecipeLogic.GRID];
        // Every slot holds a stack, never null, so callers can test each slot without a null
        // check.
        Arrays.fill(grid, ItemStack.f_41583_);
        return grid;
    }

    private static ItemStack first(Ingredient ing) {
        ItemStack[] items = ing.m_43908_();
        // An ingredient with no listed items leaves its slot empty.
        return items.length == 0 ? ItemStack.f_41583_ : items[0].m_255036_(1);
    }
}

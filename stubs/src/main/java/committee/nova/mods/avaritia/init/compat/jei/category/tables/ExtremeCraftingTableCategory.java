// Stand-in for Avaritia's JEI category of extreme crafting recipes: its JEI recipe type.
package committee.nova.mods.avaritia.init.compat.jei.category.tables;

import committee.nova.mods.avaritia.common.crafting.recipe.ITierCraftingRecipe;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.resources.ResourceLocation;

public final class ExtremeCraftingTableCategory {

    public static final RecipeType<ITierCraftingRecipe> RECIPE_TYPE =
            new RecipeType<>(new ResourceLocation("avaritia", "extreme_crafting"), ITierCraftingRecipe.class);

    private ExtremeCraftingTableCategory() {
    }
}

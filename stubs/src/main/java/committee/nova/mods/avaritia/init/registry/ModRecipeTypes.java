// Stand-in for Avaritia's ModRecipeTypes: the extreme crafting table's recipe type.
package committee.nova.mods.avaritia.init.registry;

import committee.nova.mods.avaritia.common.crafting.recipe.ITierCraftingRecipe;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeType;

public final class ModRecipeTypes {

    /**
     * This type is built without being registered, unlike Avaritia, which registers its recipe
     * types.
     */
    private static final RecipeType<ITierCraftingRecipe> TABLE =
            RecipeType.simple(new ResourceLocation("avaritia", "crafting_table_recipe"));

    public static final Supplier<RecipeType<ITierCraftingRecipe>> CRAFTING_TABLE_RECIPE = () -> TABLE;

    private ModRecipeTypes() {
    }
}

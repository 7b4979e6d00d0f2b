// Stand-in for Draconic Evolution's FusionRecipe: a catalyst, ingredients each with its consume flag, a result.
package com.brandon3055.draconicevolution.api.crafting;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;

public record FusionRecipe(ResourceLocation m_6423_, ItemStack result, Ingredient getCatalyst,
                           List<IFusionIngredient> fusionIngredients) implements IFusionRecipe {

    public static final RecipeType<IFusionRecipe> TYPE =
            RecipeType.simple(new ResourceLocation("draconicevolution", "fusion_crafting"));

    public record FusionIngredient(Ingredient get, boolean consume) implements IFusionIngredient {
    }

    @Override
    public RecipeType<?> getType() {
        return TYPE;
    }

    @Override
    public ItemStack m_5874_(IFusionInventory inventory, RegistryAccess access) {
        return result.m_41777_();
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }
}

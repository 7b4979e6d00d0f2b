// Stand-in for Draconic Evolution's IFusionRecipe: a catalyst and the ingredients of the injectors.
package com.brandon3055.draconicevolution.api.crafting;

import java.util.List;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

public interface IFusionRecipe extends Recipe<IFusionInventory> {

    Ingredient getCatalyst();

    List<IFusionIngredient> fusionIngredients();

    interface IFusionIngredient {

        Ingredient get();

        /** False for an ingredient that stays in its injector. */
        boolean consume();
    }
}

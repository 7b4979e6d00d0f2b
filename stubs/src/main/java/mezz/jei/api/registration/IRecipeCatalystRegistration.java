// Stand-in for JEI 15's IRecipeCatalystRegistration: keeps the catalysts registered for each recipe type.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.world.item.ItemStack;

public class IRecipeCatalystRegistration {

    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

    public void addRecipeCatalyst(ItemStack catalyst, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) {
            catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(catalyst);
        }
    }
}

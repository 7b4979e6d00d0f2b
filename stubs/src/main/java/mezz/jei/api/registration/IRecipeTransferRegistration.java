// Stand-in for JEI 15's IRecipeTransferRegistration: keeps the transfer handlers registered for each recipe type.
package mezz.jei.api.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class IRecipeTransferRegistration {

    public final Map<RecipeType<?>, IRecipeTransferHandler<?, ?>> handlers = new LinkedHashMap<>();

    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(IRecipeTransferHandler<C, R> handler,
                                                                              RecipeType<R> recipeType) {
        // Handlers are keyed by recipe type only, whereas JEI also keys them by their menu class.
        handlers.put(recipeType, handler);
    }
}

// Stand-in for JEI 15's IRecipeTransferError: why a transfer cannot be made.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferError {
}

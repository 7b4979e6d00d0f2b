// Stand-in for JEI 15's IRecipeSlotsView: the recipe's slots as JEI shows them; the mod does not read them.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}

// Stand-in for Avaritia's ITierCraftingRecipe: a table recipe checked and assembled on an item handler.
package committee.nova.mods.avaritia.common.crafting.recipe;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.items.IItemHandler;

public interface ITierCraftingRecipe extends Recipe<Container> {

    boolean matches(IItemHandler inventory);

    ItemStack assemble(IItemHandler inventory);

    List<ItemStack> getRemainingItems(IItemHandler inventory);
}

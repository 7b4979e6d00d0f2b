// Stand-in for Forge 47's IItemHandler: numbered slots with a limit and a filter.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {

    int getSlots();

    ItemStack getStackInSlot(int slot);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}

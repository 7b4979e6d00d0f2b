// Stand-in for Forge 47's SlotItemHandler: a menu slot backed by an item handler's slot.
package net.minecraftforge.items;

import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {

    private final IItemHandler handler;

    public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
        super(null, index, x, y);
        this.handler = handler;
    }

    @Override
    public ItemStack m_7993_() {
        return handler.getStackInSlot(slot);
    }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) handler).setStackInSlot(slot, stack);
    }

    @Override
    public void m_6654_() {
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return !stack.m_41619_() && handler.isItemValid(slot, stack);
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // Forge instead finds this limit by simulating the insertion of a full stack into the
        // handler.
        return Math.min(handler.getSlotLimit(slot), stack.getMaxStackSize());
    }
}

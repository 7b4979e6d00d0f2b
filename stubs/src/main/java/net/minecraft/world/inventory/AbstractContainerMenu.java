// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: slots, the carried stack, PICKUP and QUICK_MOVE clicks,
// and moving stacks between slot ranges. Data slots and broadcasts sync a remote client, which the stand-in lacks.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {

    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> type;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> type, int id) {
        this.type = type;
        this.f_38840_ = id;
    }

    public MenuType<?> getType() {
        return type;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData data) {
    }

    public void m_38946_() {
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public boolean m_6366_(Player player, int id) {
        return false;
    }

    public ItemStack m_142621_() {
        return carried;
    }

    /**
     * Button is ignored, so a right click acts as a left; Minecraft's right click takes half a
     * stack or places one item.
     */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // Minecraft's -999, a click outside the window, throws here instead of dropping the
        // carried stack.
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && slot.m_7993_().m_150930_(moved.m_41720_())) {
                moved = m_7648_(player, slotId);
            }
        } else if (type == ClickType.PICKUP) {
            ItemStack there = slot.m_7993_();
            if (carried.m_41619_()) {
                if (!there.m_41619_() && slot.m_8010_(player)) {
                    carried = there;
                    slot.m_5852_(ItemStack.f_41583_);
                }
            } else if (slot.m_5857_(carried)) {
                if (there.m_41619_() || ItemStack.m_150942_(there, carried)) {
                    int n = Math.min(carried.m_41613_(), slot.getMaxStackSize(carried) - there.m_41613_());
                    if (n > 0) {
                        slot.m_5852_(carried.m_255036_(there.m_41613_() + n));
                        carried.m_41774_(n);
                    }
                } else if (slot.m_8010_(player) && carried.m_41613_() <= slot.getMaxStackSize(carried)) {
                    slot.m_5852_(carried);
                    carried = there;
                }
            }
        }
    }

    /** Merges into matching stacks first, then fills the first empty slot that takes the stack. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack there = slot.m_7993_();
                boolean fits = pass == 0 ? !there.m_41619_() && ItemStack.m_150942_(there, stack)
                        : there.m_41619_() && slot.m_5857_(stack);
                int n = Math.min(stack.m_41613_(), slot.getMaxStackSize(stack) - there.m_41613_());
                if (fits && n > 0) {
                    slot.m_5852_(stack.m_255036_(there.m_41613_() + n));
                    stack.m_41774_(n);
                    moved = true;
                    if (pass == 1) {
                        return true;
                    }
                }
            }
        }
        return moved;
    }

    public void m_6877_(Player player) {
        // What Inventory.add cannot fit is lost here; Minecraft drops it in the world.
        player.getInventory().add(carried);
        carried = ItemStack.f_41583_;
    }

    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            // Leftovers are lost here too, where Minecraft drops them.
            player.getInventory().add(container.m_8020_(i));
            container.m_6836_(i, ItemStack.f_41583_);
        }
    }
}

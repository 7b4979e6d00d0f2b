// Stand-in for Minecraft 1.20.1's Inventory: the 36 main and hotbar slots of a player.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {

    public final Player f_35978_;
    public int selected;

    public Inventory(Player player) {
        super(36);
        this.f_35978_ = player;
    }

    public ItemStack getSelected() {
        return m_8020_(selected);
    }

    /** Merges into matching stacks, then fills empty slots; what does not fit stays in {@code stack}. */
    public void add(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < getContainerSize() && !stack.m_41619_(); i++) {
                ItemStack there = m_8020_(i);
                boolean fits = pass == 0 ? !there.m_41619_() && ItemStack.m_150942_(there, stack) : there.m_41619_();
                int n = Math.min(stack.m_41613_(), stack.getMaxStackSize() - there.m_41613_());
                if (fits && n > 0) {
                    m_6836_(i, stack.m_255036_(there.m_41613_() + n));
                    stack.m_41774_(n);
                }
            }
        }
    }
}

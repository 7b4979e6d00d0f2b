// Stand-in for Minecraft 1.20.1's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {

    int getContainerSize();

    ItemStack m_8020_(int slot);

    void m_6836_(int slot, ItemStack stack);

    /** Tells listeners the contents changed; the stand-in has none. */
    default void m_6596_() {
    }

    default void m_6211_() {
        for (int i = 0; i < getContainerSize(); i++) {
            m_6836_(i, ItemStack.f_41583_);
        }
    }
}

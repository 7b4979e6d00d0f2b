// Stand-in for AE2 15's AEItemKey: an item with its tag, without a count.
package appeng.api.stacks;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class AEItemKey extends AEKey {

    private final Item item;
    private final CompoundTag tag;

    private AEItemKey(Item item, CompoundTag tag) {
        this.item = item;
        this.tag = tag;
    }

    public static AEItemKey of(ItemStack stack) {
        return stack.m_41619_() ? null
                : new AEItemKey(stack.m_41720_(), stack.m_41783_() == null ? null : stack.m_41783_().copy());
    }

    public Item getItem() {
        return item;
    }

    public CompoundTag getTag() {
        return tag;
    }

    public ItemStack toStack() {
        ItemStack stack = new ItemStack(item);
        stack.setTag(tag == null ? null : tag.copy());
        return stack;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AEItemKey k && k.item == item && Objects.equals(k.tag, tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(item, tag);
    }

    @Override
    public String toString() {
        return item.toString();
    }
}

// Stand-in for Minecraft 1.20.1's ItemStack: an item, a count and an NBT tag, saved by registry id.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {

    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize();
    }

    public ItemStack m_41777_() {
        return m_255036_(count);
    }

    public ItemStack m_255036_(int count) {
        // For a count of zero or less this gives the shared empty stack, whereas the real method
        // returns a new copy with that count.
        if (m_41619_() || count <= 0) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public void setTag(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", ForgeRegistries.ITEMS.getKey(m_41720_()).toString());
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) {
            out.m_128365_("tag", tag.copy());
        }
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128441_("tag")) {
            stack.tag = in.m_128469_("tag").copy();
        }
        return stack;
    }

    public Component m_41786_() {
        // Always uses the item's translation key, whereas the real method first shows a custom
        // name stored under the stack's display tag.
        return Component.m_237115_(m_41720_().getDescriptionId());
    }

    public boolean m_150930_(Item item) {
        return m_41720_() == item;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && (a.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    public boolean hasCraftingRemainingItem() {
        return m_41720_().craftingRemainingItem != null;
    }

    public ItemStack getCraftingRemainingItem() {
        return hasCraftingRemainingItem() ? new ItemStack(m_41720_().craftingRemainingItem) : f_41583_;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}

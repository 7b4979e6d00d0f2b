// Stand-in for AE2 15's GenericStack: a key and an amount.
package appeng.api.stacks;

import net.minecraft.world.item.ItemStack;

public record GenericStack(AEKey what, long amount) {

    public static GenericStack fromItemStack(ItemStack stack) {
        return stack.m_41619_() ? null : new GenericStack(AEItemKey.of(stack), stack.m_41613_());
    }
}

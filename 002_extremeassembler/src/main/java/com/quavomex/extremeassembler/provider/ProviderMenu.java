/*
 * Container menu for the provider: 36 pattern slots in a 4 by 9 grid above the player's inventory
 * and hotbar, plus two synced integers for the assembler count and the online flag. The server
 * constructor wraps the block entity's own handler and reads its status live. The constructor
 * taking a FriendlyByteBuf builds a blank local handler and a SimpleContainerData that the sync
 * fills in. Shift-clicking moves stacks between the pattern slots and the player's slots.
 */
package com.quavomex.extremeassembler.provider;

import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.pattern.ExtremePatternItem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProviderMenu extends AbstractContainerMenu {
    public static final int WIDTH = 176;
    public static final int HEIGHT = 194;

    private static final int SLOTS = ProviderBlockEntity.PATTERN_SLOTS;

    /**
     * Null in the menu built from the network buffer, which is the one used on the client.
     */
    @Nullable
    private final ProviderBlockEntity be;
    private final ContainerData data;

    public ProviderMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // The local copy checks only the item class; the server-side handler also requires an
        // encoded pattern.
        this(id, inv, null, new ItemStackHandler(SLOTS) {
            @Override
            public boolean isItemValid(int slot, @NotNull ItemStack stack) {
                return stack.m_41720_() instanceof ExtremePatternItem;
            }

            @Override
            public int getSlotLimit(int slot) {
                return 1;
            }
        }, new SimpleContainerData(2));
    }

    public ProviderMenu(int id, Inventory inv, ProviderBlockEntity be) {
        this(id, inv, be, be.patterns(), new ContainerData() {
            @Override
            public int m_6413_(int index) {
                // Index 0 is the adjacent assembler count; any other index gives the online flag
                // as 1 or 0.
                return index == 0 ? be.assemblerCount() : (be.online() ? 1 : 0);
            }

            @Override
            public void m_8050_(int index, int value) {
            }

            @Override
            public int m_6499_() {
                return 2;
            }
        });
    }

    private ProviderMenu(int id, Inventory inv, @Nullable ProviderBlockEntity be,
                         IItemHandler patterns, ContainerData data) {
        super(ExtremeAssembler.PROVIDER_MENU.get(), id);
        this.be = be;
        this.data = data;

        // Menu slot indices 0 to 35 are patterns, 36 to 62 the main inventory and 63 to 71 the
        // hotbar, laid out on an 18 pixel grid.
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 9; c++) {
                m_38897_(new SlotItemHandler(patterns, r * 9 + c, 8 + c * 18, 18 + r * 18));
            }
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                // The offset of 9 skips inventory indices 0 to 8, which are the hotbar slots added
                // below.
                m_38897_(new Slot(inv, c + r * 9 + 9, 8 + c * 18, 112 + r * 18));
            }
        }
        for (int c = 0; c < 9; c++) {
            m_38897_(new Slot(inv, c, 8 + c * 18, 170));
        }

        // Registers the two values so they are synced to the client and read by assemblers and
        // online.
        m_38884_(data);
    }

    public int assemblers() {
        return data.m_6413_(0);
    }

    public boolean online() {
        return data.m_6413_(1) != 0;
    }

    /**
     * Pattern slots move into the player slots, filling from the end; player slots move into the
     * pattern grid only for ExtremePatternItem stacks. It returns a copy of the original stack, or
     * an empty stack when nothing moved, which stops the shift-click loop.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index < SLOTS) {
            if (!m_38903_(stack, SLOTS, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (stack.m_41720_() instanceof ExtremePatternItem) {
            if (!m_38903_(stack, 0, SLOTS, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return copy;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Always valid without a block entity; otherwise the block must still exist and the player
        // must be within 8 blocks of its centre, since 64 is a squared distance.
        return be == null || (!be.m_58901_()
                && player.m_20238_(be.m_58899_().m_252807_()) < 64);
    }
}

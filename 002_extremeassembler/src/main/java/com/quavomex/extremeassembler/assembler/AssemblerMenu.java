/*
 * Status-only menu with no item slots. On the server, two data slots read the queued-job count and
 * adjacent-provider count live from the assembler. Vanilla menu syncing copies them into a plain
 * two-slot store on the client, where the screen reads them through activeJobs and providers.
 */
package com.quavomex.extremeassembler.assembler;

import com.quavomex.extremeassembler.ExtremeAssembler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** Minimal menu: the assembler UI only shows status. */
public class AssemblerMenu extends AbstractContainerMenu {

    public static final int WIDTH = 176;
    public static final int HEIGHT = 72;

    /** Null on the client side. */
    @Nullable
    private final AssemblerBlockEntity be;

    private final ContainerData data;

    /** Client constructor (menu factory). */
    public AssemblerMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // The client side has no block entity; both slots start at 0 until sync fills them, and
        // the buffer is not read.
        this(id, null, new SimpleContainerData(2));
    }

    /** Server constructor. */
    public AssemblerMenu(int id, Inventory inv, AssemblerBlockEntity be) {
        this(id, be, new ContainerData() {
            @Override
            public int m_6413_(int index) {
                // Any index other than 0 reports providerCount.
                return index == 0 ? be.activeJobs() : be.providerCount();
            }

            // Values come from the block entity, so writes are ignored.
            @Override
            public void m_8050_(int index, int value) {
            }

            @Override
            public int m_6499_() {
                return 2;
            }
        });
    }

    private AssemblerMenu(int id, @Nullable AssemblerBlockEntity be, ContainerData data) {
        super(ExtremeAssembler.ASSEMBLER_MENU.get(), id);
        this.be = be;
        this.data = data;
        // Registering the data slots is what carries the server values to the client copy; without
        // it the client would always read 0.
        m_38884_(data);
    }

    /** Number of queued jobs. */
    public int activeJobs() {
        return data.m_6413_(0);
    }

    /** Number of adjacent providers, 0..6. */
    public int providers() {
        return data.m_6413_(1);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // There are no slots, so shift-clicking moves nothing.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The client copy always stays open; the server closes it once the block entity is removed
        // or the player is 8 or more blocks from the block centre, 64 being the squared distance.
        return be == null || (!be.m_58901_() && player.m_20238_(be.m_58899_().m_252807_()) < 64.0);
    }
}

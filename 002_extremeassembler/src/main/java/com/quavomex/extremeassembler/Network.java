/*
 * Defines one Forge simple channel and its single client-to-server message, which carries every
 * slot of the encoder grid as item stacks. The server applies the grid only to the sender's
 * currently open encoder menu, on the main thread.
 */
package com.quavomex.extremeassembler;

import com.quavomex.extremeassembler.encoder.EncoderMenu;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Registers the encoder → server "set grid" packet. */
public final class Network {

    private static final String VERSION = "1";

    /**
     * Both acceptance predicates test the peer's version string for equality with "1", so client
     * and server must carry the same version for this channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(ExtremeAssembler.MOD_ID, "main"),
            () -> VERSION,
            VERSION::equals,
            VERSION::equals);

    private Network() {
    }

    static void register() {
        CHANNEL.registerMessage(0, SetGrid.class, SetGrid::write, SetGrid::read,
                SetGrid::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    /** Client-to-server packet carrying the encoder's 81-slot grid. */
    public record SetGrid(ItemStack[] grid) {

        /**
         * Writes grid.length stacks with no count prefix; read always expects EncoderMenu.GRID
         * stacks, so a sender must pass an array of exactly that length for the two sides to
         * agree.
         */
        void write(FriendlyByteBuf buf) {
            for (ItemStack stack : grid) {
                buf.m_130055_(stack);
            }
        }

        static SetGrid read(FriendlyByteBuf buf) {
            ItemStack[] grid = new ItemStack[EncoderMenu.GRID];
            for (int i = 0; i < grid.length; i++) {
                grid[i] = buf.m_130267_();
            }
            return new SetGrid(grid);
        }

        /**
         * The handler is invoked off the server thread, so the menu change is queued onto it; a
         * null sender or any other open menu makes the packet do nothing.
         */
        void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                if (player != null && player.f_36096_ instanceof EncoderMenu menu) {
                    menu.setGrid(grid);
                }
            });
            // Marked handled at once, before the queued work runs.
            ctx.get().setPacketHandled(true);
        }
    }
}

// Stand-in for Forge 47's NetworkHooks: opening a menu makes it the player's open menu and, for the client's
// player, opens the screen registered for its type with the provider's title, as the client does on the packet.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public final class NetworkHooks {

    private NetworkHooks() {
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        player.closeContainer();
        player.f_36096_ = provider.m_7208_(++player.containerCounter, player.getInventory(), player);
        if (Minecraft.m_91087_().player == player) {
            Minecraft.m_91087_().m_91152_(MenuScreens.create(player.f_36096_, player.getInventory(), provider.m_5446_()));
        }
    }
}

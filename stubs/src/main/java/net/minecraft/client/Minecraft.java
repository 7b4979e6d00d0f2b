// Stand-in for Minecraft 1.20.1's client: font, level, player, game mode, open screen and item renderer.
// One process plays both sides here, so the client's player is the server's player.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    public Level f_91073_;
    public ServerPlayer player;
    public Screen screen;

    private final ItemRenderer itemRenderer = new ItemRenderer();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Opens a screen at the default window's scaled size (854x480 at scale 2). */
    public void m_91152_(Screen screen) {
        // Unlike Minecraft, the old screen gets no removed() call here.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }
}

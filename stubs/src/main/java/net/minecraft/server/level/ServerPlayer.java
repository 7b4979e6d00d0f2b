// Stand-in for Minecraft 1.20.1's ServerPlayer; in this one-process stand-in it is also the client's player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {

    public int containerCounter;

    public ServerPlayer(Level level) {
        super(level);
    }
}

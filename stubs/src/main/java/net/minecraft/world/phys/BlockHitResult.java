// Stand-in for Minecraft 1.20.1's BlockHitResult: only the type a block's use() takes; nothing reads it.
package net.minecraft.world.phys;

public class BlockHitResult {
}

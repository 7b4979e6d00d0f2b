// Stand-in for Minecraft 1.20.1's ItemDisplayContext: how an item model is shown.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED
}

// Stand-in for Minecraft 1.20.1's MenuType: the kind of a menu. In this one-process stand-in the client shows
// the server's own menu, so no client-side factory is kept.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}

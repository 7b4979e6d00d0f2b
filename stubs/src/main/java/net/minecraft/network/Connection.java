// Stand-in for Minecraft 1.20.1's Connection: only the type that Forge's onDataPacket names.
package net.minecraft.network;

public class Connection {
}

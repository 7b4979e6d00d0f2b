// Stand-in for Minecraft 1.20.1's NBT Tag: a tag that can be deep-copied.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}

// Stand-in for Minecraft 1.20.1's ChatFormatting: the colours the mod's tooltips use.
package net.minecraft;

public enum ChatFormatting {
    LIGHT_PURPLE, GRAY, DARK_GRAY, RED
}

// Stand-in for Minecraft 1.20.1's RegistryAccess: handed to recipes; the stand-in recipes need nothing from it.
package net.minecraft.core;

public class RegistryAccess {
}

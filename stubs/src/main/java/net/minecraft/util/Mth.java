// Stand-in for Minecraft 1.20.1's Mth: the HSV to RGB conversion, handed on to the JDK's.
package net.minecraft.util;

import java.awt.Color;

public final class Mth {

    private Mth() {
    }

    public static int m_14169_(float hue, float saturation, float value) {
        // Channels round here but truncate in Minecraft, so value 0.5 gives 128, not 127.
        return Color.HSBtoRGB(hue, saturation, value) & 0xFFFFFF;
    }
}

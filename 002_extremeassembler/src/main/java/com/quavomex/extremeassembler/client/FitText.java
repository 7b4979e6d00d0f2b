package com.quavomex.extremeassembler.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Static helpers only; the class is never instantiated.
 */
public final class FitText {

    private FitText() {}

    /**
     * Draws {@code text} at ({@code x},{@code y}), scaled down about the left anchor only
     * as much as needed to keep it within {@code maxWidth}. Text that already fits is
     * drawn exactly as usual; longer text shrinks instead of spilling past the panel edge.
     * Must be called from a render callback that provides a {@link GuiGraphics}.
     */
    public static void draw(GuiGraphics g, Font font, Component text,
                            int x, int y, int maxWidth, int color) {
        int width = font.m_92852_(text);
        if (width <= maxWidth) {
            g.m_280614_(font, text, x, y, color, false);
            return;
        }
        // The shrink factor is always below 1 here. For example, 200 px of text in a 100 px box
        // gives 0.5.
        float scale = (float) maxWidth / width;
        // This push pairs with the pop below, which keeps the translate and scale away from
        // anything drawn afterwards.
        g.m_280168_().m_85836_();
        // keep the original vertical centre of the line after scaling (y is pre-scale)
        g.m_280168_().m_252880_(x, y + (font.f_92710_ * (1f - scale)) / 2f, 0f);
        g.m_280168_().m_85841_(scale, scale, 1f);
        // The text is drawn at the origin because the translation already places it at (x, y).
        g.m_280614_(font, text, 0, 0, color, false);
        g.m_280168_().m_85849_();
    }
}

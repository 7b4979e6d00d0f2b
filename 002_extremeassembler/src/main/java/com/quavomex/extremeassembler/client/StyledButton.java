/*
 * Replaces a button's look with a painted frame whose colours depend on two flags: whether the
 * button is active and whether it is hovered. A hovered active button takes its border colour from
 * rainbow(), which changes with the wall clock. The label is centred when it fits inside the frame
 * and otherwise shrinks through FitText.
 */
package com.quavomex.extremeassembler.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * A {@link Button} drawn as a framed panel whose border cycles through the rainbow while
 * hovered; labels that are too wide are shrunk to fit. Rendering only; behaviour is that
 * of a plain {@link Button}.
 */
public class StyledButton extends Button {

    public StyledButton(int x, int y, int width, int height, Component label, Component tooltip, OnPress onPress) {
        super(x, y, width, height, label, onPress, Button.f_252438_);
        this.m_257544_(Tooltip.m_257550_(tooltip));
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x0 = m_252754_(), y0 = m_252907_();
        int x1 = x0 + f_93618_, y1 = y0 + f_93619_;
        // Requiring the active flag means a disabled button never shows hover colours, even with
        // the mouse over it.
        boolean hot = this.f_93623_ && this.m_198029_();

        // Colours are chosen in priority order: the disabled grey wins, then the hovered rainbow,
        // then the idle gold.
        int ring = !this.f_93623_ ? 0xFF4A4060 : (hot ? rainbow() : 0xFFECBE46);
        g.m_280509_(x0, y0, x1, y1, ring);
        // The fill is inset by 1 px on every side, so the earlier full rectangle remains visible
        // only as a 1 px border.
        g.m_280509_(x0 + 1, y0 + 1, x1 - 1, y1 - 1, !this.f_93623_ ? 0xFF241C30 : (hot ? 0xFF5A3A8A : 0xFF3A2858));
        // A one-pixel highlight along the top and a dark strip along the bottom give the panel a
        // bevelled look.
        g.m_280509_(x0 + 1, y0 + 1, x1 - 1, y0 + 2, hot ? 0xFF8A6AC0 : 0xFF6A50A0);
        g.m_280509_(x0 + 1, y1 - 2, x1 - 1, y1 - 1, 0xFF1A1226);

        Font font = Minecraft.m_91087_().f_91062_;
        int color = !this.f_93623_ ? 0xFF7A7090 : (hot ? 0xFFFFF0C0 : 0xFFE6D2FF);
        int maxW = f_93618_ - 4;
        int textW = font.m_92852_(m_6035_());
        if (textW <= maxW) {
            // The label is centred on both axes, treating the line as 8 px tall; a 20 px label on
            // a 34 x 18 button lands at x0 + 7, y0 + 5.
            g.m_280614_(font, m_6035_(), x0 + (f_93618_ - textW) / 2, y0 + (f_93619_ - 8) / 2, color, true);
        } else {
            // A label that is too wide is anchored 2 px inside the left edge and scaled down to
            // the inner width.
            FitText.draw(g, font, m_6035_(), x0 + 2, y0 + (f_93619_ - 8) / 2, maxW, color);
        }
    }

    private static int rainbow() {
        // The hue runs from 0 up to just below 1 every 2000 ms; at 500 ms into a cycle it is 0.25.
        float h = (System.currentTimeMillis() % 2000L) / 2000.0f;
        return 0xFF000000 | Mth.m_14169_(h, 0.7f, 1.0f);
    }
}

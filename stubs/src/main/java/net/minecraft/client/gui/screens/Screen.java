// Stand-in for Minecraft 1.20.1's Screen: title, size, widgets, and the render and tick calls the game makes.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int width;
    public int height;
    public final List<Button> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.width = width;
        this.height = height;
        renderables.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends Button> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderables.forEach(w -> w.render(g, mouseX, mouseY, partialTick));
    }

    public void m_280273_(GuiGraphics g) {
        // Always draws this gradient; Minecraft's Screen does so only while a level is loaded and
        // otherwise draws a dirt background.
        g.m_280024_(0, 0, width, height, 0xC0101010, 0xD0101010);
    }

    public void tick() {
    }
}

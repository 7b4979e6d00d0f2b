// Stand-in for Minecraft 1.20.1's GuiGraphics, the GUI renderer: it draws nothing and keeps a plain text log of
// the strings, items, tooltips and filled areas drawn. Textures are not loaded.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {

    public final List<String> log = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        log.add("fill " + x1 + "," + y1 + " " + x2 + "," + y2);
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        log.add("gradient " + x1 + "," + y1 + " " + x2 + "," + y2);
    }

    public void m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public void m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        log.add(text);
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        log.add("item " + stack);
    }

    /** Draws the count of a stack of more than one. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41613_() > 1) {
            log.add(String.valueOf(stack.m_41613_()));
        }
    }

    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        log.add("tooltip " + stack.m_41786_().getString());
    }
}

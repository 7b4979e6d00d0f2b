// Stand-in for Minecraft 1.20.1's Button (with AbstractWidget's fields): position, size, label, tooltip, hover
// state with its tooltip, and the action run when it is pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {

    public static final CreateNarration f_252438_ = new CreateNarration() { };

    public int f_93618_;
    public int f_93619_;
    public boolean f_93623_ = true;
    private final int x;
    private final int y;
    private final Component message;
    private final OnPress onPress;
    private Tooltip tooltip;
    private boolean hovered;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress,
                     CreateNarration narration) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
        this.onPress = onPress;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public Component m_6035_() {
        return message;
    }

    public void m_257544_(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public boolean m_198029_() {
        return hovered;
    }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        hovered = mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
        m_87963_(g, mouseX, mouseY, partialTick);
        if (hovered && tooltip != null) {
            g.log.add("tooltip " + tooltip.message().getString());
        }
    }

    /**
     * Draws nothing in this stub; Minecraft's button draws its background and label here.
     */
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    public void onPress() {
        // This check is the stub's own; Minecraft's Button.onPress() runs the action regardless,
        // leaving the check to its click handlers.
        if (f_93623_) {
            onPress.onPress(this);
        }
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
    }
}

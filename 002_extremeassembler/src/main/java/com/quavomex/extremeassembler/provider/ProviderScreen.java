/*
 * Client screen for the provider menu: it draws the background texture at the menu's size, the
 * title fitted to the width, the inventory label, and a status line right-aligned on the same row
 * as that label. The status is red for offline or no assemblers, otherwise green with the
 * assembler count taken from the menu's synced data.
 */
package com.quavomex.extremeassembler.provider;

import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.client.FitText;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class ProviderScreen extends AbstractContainerScreen<ProviderMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation(ExtremeAssembler.MOD_ID, "textures/gui/extreme_pattern_provider.png");

    public ProviderScreen(ProviderMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = ProviderMenu.WIDTH;
        this.f_97727_ = ProviderMenu.HEIGHT;
        // Puts the inventory label row just above the first player inventory slot row at y 112.
        this.f_97731_ = 101;
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Draws the whole texture one-to-one at the panel's size.
        graphics.m_280163_(TEXTURE, f_97735_, f_97736_, 0.0F, 0.0F, f_97726_, f_97727_, f_97726_, f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        FitText.draw(graphics, f_96547_, f_96539_, f_97728_, f_97729_, f_97726_ - 16, 0xE6D2FF);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0xC8BEE6, false);

        // Status line right-aligned on the inventory row: assembler count, or why not.
        int color = 0x6EE678;
        Component status;
        if (!f_97732_.online()) {
            status = Component.m_237115_("gui.extremeassembler.offline");
            color = 0xFF6060;
        } else if (f_97732_.assemblers() == 0) {
            status = Component.m_237115_("gui.extremeassembler.no_assembler");
            color = 0xFF6060;
        } else {
            status = Component.m_237110_("gui.extremeassembler.assemblers", f_97732_.assemblers());
        }
        // Room left of the status after 8-pixel margins on both sides, the label width and a
        // 6-pixel gap. With a 40-pixel label, max is 176 - 16 - 40 - 6 = 114, and a 60-pixel
        // status starts at 176 - 8 - 60 = 108.
        int max = f_97726_ - 16 - f_96547_.m_92852_(f_169604_) - 6;
        FitText.draw(graphics, f_96547_, status, f_97726_ - 8 - Math.min(max, f_96547_.m_92852_(status)),
                f_97731_, max, color);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first and tooltips last, so tooltips appear above the slots.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }
}

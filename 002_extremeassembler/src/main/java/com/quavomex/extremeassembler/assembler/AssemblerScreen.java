/*
 * Client-side status panel for the assembler menu. Each frame it reads activeJobs() and
 * providers() from the menu, fills a gradient bar in proportion to active jobs out of
 * AssemblerBlockEntity.PARALLEL, and writes the title, a job counter and a provider line. All
 * three lines go through FitText with a width cap, so long translations shrink rather than
 * overflow the panel.
 */
package com.quavomex.extremeassembler.assembler;

import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.client.FitText;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Status screen for the assembler. It has no slots, so the player-inventory label is
 * hidden; the title, the live job counter, a job bar and the provider link status are drawn.
 */
public class AssemblerScreen extends AbstractContainerScreen<AssemblerMenu> {

    private static final ResourceLocation TEXTURE =
        new ResourceLocation(ExtremeAssembler.MOD_ID, "textures/gui/extreme_molecular_assembler.png");

    public AssemblerScreen(AssemblerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = AssemblerMenu.WIDTH;
        this.f_97727_ = AssemblerMenu.HEIGHT;
        this.f_97731_ = -10000; // hide "Inventory"
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        g.m_280163_(TEXTURE, f_97735_, f_97736_, 0.0F, 0.0F, f_97726_, f_97727_, f_97726_, f_97727_);
        int barMinX = f_97735_ + 8;
        int barMinY = f_97736_ + 32;
        int barMaxY = barMinY + 8;

        // Multiplying before dividing keeps the integer result from collapsing to zero; with 3 of
        // 8 jobs it is 158 * 3 / 8 = 59 px, and when every slot is busy the bar reaches its full
        // 158 px.
        int progress = 158 * f_97732_.activeJobs() / AssemblerBlockEntity.PARALLEL;
        // With no active jobs the gradient is skipped entirely, so only the textured background
        // shows.
        if (progress > 0) {
            g.m_280024_(barMinX, barMinY, barMinX + progress, barMaxY, 0xFFD080FF, 0xFF8030D0);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        // Text may use the panel width minus an 8 px margin on each side.
        int max = f_97726_ - 16;
        FitText.draw(g, this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, max, 0xE6D2FF);
        // live job counter
        FitText.draw(g, this.f_96547_, Component.m_237110_("gui.extremeassembler.status",
            f_97732_.activeJobs(), AssemblerBlockEntity.PARALLEL), 8, 20, max, 0xE6D2FF);
        // provider status line
        boolean linked = f_97732_.providers() > 0;
        // Any provider count above zero counts as linked; the colour below follows the same flag,
        // green for linked and red otherwise.
        Component link = Component.m_237115_(linked
            ? "gui.extremeassembler.provider_linked" : "gui.extremeassembler.no_provider");
        FitText.draw(g, this.f_96547_, link, 8, 50, max, linked ? 0x6EE678 : 0xFF6060);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The three passes run in this order, so whatever is drawn before super lies beneath the
        // panel and whatever is drawn after lies on top of it.
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);
    }
}

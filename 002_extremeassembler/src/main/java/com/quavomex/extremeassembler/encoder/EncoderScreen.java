/*
 * Client view of the encoder menu. The two buttons send their ids to the server, where the menu
 * clears the grid or encodes a pattern. Once per tick the screen copies the ghost grid and
 * recomputes the recipe match only when the copy differs from the previous one. The label pass
 * then draws either a red "?" or the matched mode and output item, and render adds a tooltip when
 * the mouse is over that output.
 */
package com.quavomex.extremeassembler.encoder;

import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.client.FitText;
import com.quavomex.extremeassembler.client.StyledButton;
import com.quavomex.extremeassembler.recipe.RecipeLogic;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Pattern encoder GUI: the ghost grid, encode and clear buttons ({@link StyledButton})
 * that send the button ids handled by {@link EncoderMenu#m_6366_}, and a preview of the
 * recipe the grid currently matches.
 */
public class EncoderScreen extends AbstractContainerScreen<EncoderMenu> {

    private static final ResourceLocation TEXTURE =
        new ResourceLocation(ExtremeAssembler.MOD_ID, "textures/gui/extreme_pattern_encoder.png");

    // last grid seen; the match is recomputed only when the ghost items change
    private ItemStack[] lastGrid = new ItemStack[0];
    /**
     * Stays null until the first tick and whenever the grid matches no recipe; the label pass then
     * draws a red "?" instead of a preview.
     */
    private RecipeLogic.Match match;

    public EncoderScreen(EncoderMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.f_97726_ = EncoderMenu.WIDTH;
        this.f_97727_ = EncoderMenu.HEIGHT;
        // Moves the inventory label to y 183, just above the player rows that the menu places at y
        // 194.
        this.f_97731_ = 183; // the player inventory sits below the 9x9 grid
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The encode button starts at SIDE_X - 9 and is 34 px wide, so its centre (x 198) lines up
        // with the centre of the 16 px side slots at x 190. At y 62 it sits between the blank slot
        // (y 40) and the output slot (y 90).
        m_142416_(new StyledButton(
            f_97735_ + EncoderMenu.SIDE_X - 9, f_97736_ + 62, 34, 18,
            Component.m_237115_("gui.extremeassembler.encode"),
            Component.m_237115_("gui.extremeassembler.encode.tip"),
            b -> press(EncoderMenu.BUTTON_ENCODE)));
        // The clear button, 18 px wide at SIDE_X - 1, lines up with the side-slot column including
        // its 1 px frame.
        m_142416_(new StyledButton(
            f_97735_ + EncoderMenu.SIDE_X - 1, f_97736_ + 150, 18, 18,
            Component.m_237113_("\u2715"),
            Component.m_237115_("gui.extremeassembler.clear"),
            b -> press(EncoderMenu.BUTTON_CLEAR)));
    }

    private void press(int id) {
        // Does nothing if the client or its game mode is not available yet; otherwise it sends the
        // id together with the menu's f_38840_.
        if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
            this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, id);
        }
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // gridStacks returns copies, so the array kept in lastGrid cannot change when the menu's
        // grid changes later.
        ItemStack[] grid = f_97732_.gridStacks();
        // lastGrid starts empty, so its length differs on the first tick and a match is always
        // computed once.
        if (!sameGrid(grid, lastGrid)) {
            lastGrid = grid;
            match = f_97732_.currentMatch();
        }
    }

    private static boolean sameGrid(ItemStack[] a, ItemStack[] b) {
        // Checking lengths first means the initial empty array never equals the 81-slot grid.
        if (a.length != b.length) return false;
        for (int i = 0; i < a.length; i++) {
            if (!ItemStack.m_150942_(a[i], b[i])) return false;
        }
        return true;
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        g.m_280163_(TEXTURE, f_97735_, f_97736_, 0.0F, 0.0F, f_97726_, f_97727_, f_97726_, f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        final int max = f_97726_ - 16;
        FitText.draw(g, this.f_96547_, this.f_96539_, this.f_97728_, this.f_97729_, max, 0xE6D2FF);
        g.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_,
            0xC8BEE6, false);

        int x = EncoderMenu.SIDE_X - 1; // one pixel left of the side-slot column
        if (match == null) {
            // With no match, a red "?" goes at x 195 in the preview row.
            g.m_280056_(this.f_96547_, "?", x + 6, 128, 0xFF6060, false);
        } else {
            boolean fusion = match.mode() == RecipeLogic.Mode.FUSION;
            Component mode = Component.m_237115_(fusion
                ? "gui.extremeassembler.mode.fusion" : "gui.extremeassembler.mode.extreme");
            // The mode name starts at x 183 and is capped at 30 px, so longer translations shrink
            // to fit.
            FitText.draw(g, this.f_96547_, mode, x - 6, 112, 30, fusion ? 0xFFBE5A : 0xC896FF);
            // The output item and its count overlay go at x 190, y 124, which is the same 16 x 16
            // box the tooltip check in render tests.
            g.m_280480_(match.output(), x + 1, 124);
            g.m_280370_(this.f_96547_, match.output(), x + 1, 124);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        this.m_280072_(g, mouseX, mouseY);

        // tooltip for the computed output preview
        int ox = f_97735_ + EncoderMenu.SIDE_X;
        int oy = f_97736_ + 124;
        // The bounds are half-open, so only the 16 x 16 pixels of the preview icon trigger the
        // output tooltip.
        if (match != null && mouseX >= ox && mouseX < ox + 16 && mouseY >= oy && mouseY < oy + 16) {
            g.m_280153_(this.f_96547_, match.output(), mouseX, mouseY);
        }
    }
}

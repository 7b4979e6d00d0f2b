/*
 * Exercises the encoder menu. Clicking items onto the ghost grid copies them without taking them
 * from the player, and the encode button turns one blank pattern into a pattern in the output slot
 * that records mode, recipe id, grid and output. Encoding is refused without a blank, without a
 * matching recipe, or while the output slot is taken. The screen shows the match only after a
 * tick, and its first two buttons encode and clear.
 */
package com.quavomex.extremeassembler.encoder;

import static com.quavomex.extremeassembler.encoder.EncoderMenu.BLANK;
import static com.quavomex.extremeassembler.encoder.EncoderMenu.BUTTON_ENCODE;
import static com.quavomex.extremeassembler.encoder.EncoderMenu.OUTPUT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.Fixture;
import com.quavomex.extremeassembler.recipe.RecipeLogic;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class EncoderTest {

    @Test
    void encodesOneBlankIntoAPatternHoldingModeRecipeGridAndOutput() {
        Fixture f = new Fixture();
        f.give(0, new ItemStack(ExtremeAssembler.BLANK_PATTERN.get(), 2));
        f.give(1, new ItemStack(Items.DIAMOND));
        f.give(2, new ItemStack(Items.WATER_BUCKET));
        EncoderMenu menu = f.openEncoder();
        // Menu slots 110, 111 and 112 hold the items given to inventory slots 0, 1 and 2.
        f.click(110, ClickType.PICKUP); // hotbar 0: the blanks, into the blank slot
        f.click(BLANK, ClickType.PICKUP);
        f.click(111, ClickType.PICKUP); // hotbar 1: the diamond, onto the ghost grid
        // The eight diamond slots of the middle block around the centre, plus slots 0 and 1, which
        // are then cleared in two different ways.
        for (int slot : new int[] {30, 31, 32, 39, 41, 48, 49, 50, 0, 1}) {
            f.click(slot, ClickType.PICKUP);
        }
        f.click(0, ClickType.QUICK_MOVE); // clears a ghost slot
        // Clicking the hotbar slot puts the carried diamond back, so the hand is empty for the
        // next click.
        f.click(111, ClickType.PICKUP);
        f.click(1, ClickType.PICKUP); // an empty hand clears one too
        f.click(112, ClickType.PICKUP);
        f.click(RecipeLogic.CENTER, ClickType.PICKUP);
        // Puts the water bucket back, leaving the hand empty before encoding.
        f.click(112, ClickType.PICKUP);

        // Pressing the encode button returns true only when a pattern was written.
        assertTrue(menu.m_6366_(f.player, BUTTON_ENCODE));
        CompoundTag tag = menu.f_38839_.get(OUTPUT).m_7993_().m_41783_();
        assertEquals("EXTREME", tag.m_128461_("Mode"));
        assertEquals(Fixture.STAR.toString(), tag.m_128461_("Recipe"));
        // 10 is the NBT compound tag type; 9 entries means only the filled slots of the grid are
        // stored.
        assertEquals(9, tag.m_128437_("Grid", 10).size());
        assertEquals("1 nether_star", ItemStack.m_41712_(tag.m_128469_("Out")).toString());
        // Encoding used one of the two blanks.
        assertEquals(1, menu.f_38839_.get(BLANK).m_7993_().m_41613_());
        // The diamond in hotbar slot 1 was copied onto nine grid slots yet is still there.
        assertEquals("1 diamond", f.player.getInventory().m_8020_(1).toString(), "ghost slots take no items");
    }

    @Test
    void encodesNothingWithoutABlankWithoutAMatchOrWithTheOutputTaken() {
        Fixture f = new Fixture();
        EncoderMenu menu = f.openEncoder();
        menu.setGrid(Fixture.starGrid());
        // Refused because the blank slot is empty, even though the grid matches.
        assertFalse(menu.m_6366_(f.player, BUTTON_ENCODE));

        menu.f_38839_.get(BLANK).m_5852_(new ItemStack(ExtremeAssembler.BLANK_PATTERN.get(), 2));
        ItemStack[] partial = Fixture.starGrid();
        // Removes one diamond, so no recipe matches.
        partial[30] = ItemStack.f_41583_;
        menu.setGrid(partial);
        assertFalse(menu.m_6366_(f.player, BUTTON_ENCODE));

        menu.setGrid(Fixture.starGrid());
        assertTrue(menu.m_6366_(f.player, BUTTON_ENCODE));
        // The second press is refused because the output slot still holds the first pattern, so
        // only one blank is used.
        assertFalse(menu.m_6366_(f.player, BUTTON_ENCODE));
        assertEquals(1, menu.f_38839_.get(BLANK).m_7993_().m_41613_());
    }

    @Test
    void screenShowsTheMatchAfterAContainerTickAndItsButtonsReachTheMenu() {
        Fixture f = new Fixture();
        EncoderMenu menu = f.openEncoder();
        Screen screen = Minecraft.m_91087_().screen;
        menu.setGrid(Fixture.starGrid());
        // Before a container tick the screen still shows "?", because it shows the match only
        // after a tick.
        assertTrue(Fixture.render().contains("?"));
        screen.tick();
        assertTrue(Fixture.render().containsAll(java.util.List.of("gui.extremeassembler.mode.extreme", "item 1 nether_star")));
        menu.setGrid(Fixture.fusionGrid(Items.GOLD_INGOT, Items.IRON_INGOT));
        screen.tick();
        assertTrue(Fixture.render().contains("gui.extremeassembler.mode.fusion"));

        menu.f_38839_.get(BLANK).m_5852_(new ItemStack(ExtremeAssembler.BLANK_PATTERN.get()));
        screen.renderables.get(0).onPress(); // Encode
        assertTrue(menu.f_38839_.get(OUTPUT).m_7993_().m_150930_(ExtremeAssembler.PATTERN.get()));
        screen.renderables.get(1).onPress(); // Clear
        // Clear empties the whole grid, and after the next tick the screen goes back to "?".
        assertTrue(RecipeLogic.isEmpty(menu.gridStacks()));
        screen.tick();
        assertTrue(Fixture.render().contains("?"));
    }
}

/*
 * Checks encoded extreme patterns as items and as AE2 patterns. This covers the tooltip lines and
 * the invalid line once the recipe is gone, sneak-use turning a pattern back into a blank, and
 * which stacks glint. It also covers decoding into merged inputs with counts and a single output,
 * the cases where decoding yields null, and that encoding keeps one item per slot at its original
 * index.
 */
package com.quavomex.extremeassembler.pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.crafting.IPatternDetails;
import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.stacks.AEItemKey;

import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.Fixture;
import com.quavomex.extremeassembler.recipe.RecipeLogic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class PatternTest {

    /**
     * Calls the item's tooltip method with the fixture's level and keeps each line's text, which
     * here is the translation key followed by its arguments in brackets.
     */
    private static List<String> tooltip(Fixture f, ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, f.level, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void tooltipShowsModeOutputInputsAndInvalidOnceTheRecipeIsGone() {
        Fixture f = new Fixture();
        ItemStack pattern = f.pattern(Fixture.starGrid());
        // The three lines give the mode, the output count and name, and the input count, 9 for the
        // eight diamonds plus the bucket.
        assertEquals(List.of("tooltip.extremeassembler.extreme",
                "tooltip.extremeassembler.produces[1, item.minecraft.nether_star]",
                "tooltip.extremeassembler.inputs[9]"), tooltip(f, pattern));
        assertEquals("tooltip.extremeassembler.fusion",
                tooltip(f, f.pattern(Fixture.fusionGrid(Items.GOLD_INGOT, Items.IRON_INGOT))).get(0));
        // A pattern item without encoded data gets no tooltip lines.
        assertEquals(List.of(), tooltip(f, new ItemStack(ExtremeAssembler.PATTERN.get())));

        f.level.m_7465_().replaceRecipes(List.of());
        // Once the recipe is gone, the invalid line comes fourth, after the three regular lines.
        assertEquals("tooltip.extremeassembler.invalid", tooltip(f, pattern).get(3));
    }

    @Test
    void sneakUseGivesBackABlankPatternAndOnlyAPatternWithDataGlints() {
        Fixture f = new Fixture();
        ItemStack pattern = f.pattern(Fixture.starGrid());
        f.give(0, pattern);
        ExtremePatternItem item = ExtremeAssembler.PATTERN.get();
        // Without sneaking, use returns the same stack unchanged.
        assertEquals(pattern, item.m_7203_(f.level, f.player, InteractionHand.MAIN_HAND).getObject());
        f.player.setShiftKeyDown(true);
        // Sneaking turns the held pattern into a blank pattern.
        assertTrue(item.m_7203_(f.level, f.player, InteractionHand.MAIN_HAND).getObject()
                .m_150930_(ExtremeAssembler.BLANK_PATTERN.get()));
        // Only the stack carrying encoded data glints.
        assertTrue(item.m_5812_(pattern));
        assertFalse(item.m_5812_(new ItemStack(item)));
    }

    @Test
    void decodesInputsMergedPerItemWithTheirCountsAndOneOutput() {
        Fixture f = new Fixture();
        ItemStack pattern = f.pattern(Fixture.starGrid());
        IPatternDetails details = PatternDetailsHelper.decodePattern(pattern, f.level);
        assertEquals(AEItemKey.of(pattern), details.getDefinition());
        // The 8 diamond slots merge into a single input with multiplier 8, listed before the water
        // bucket.
        assertEquals(List.of("diamond x8", "water_bucket x1"), Arrays.stream(details.getInputs())
                .map(i -> i.getPossibleInputs()[0].what() + " x" + i.getMultiplier()).toList());
        assertEquals(1, details.getOutputs().length);
        assertEquals(AEItemKey.of(new ItemStack(Items.NETHER_STAR)), details.getOutputs()[0].what());
        assertEquals(1, details.getOutputs()[0].amount());
    }

    @Test
    void aCorruptPatternOrWithALevelAMissingRecipeDecodesToNothing() {
        Fixture f = new Fixture();
        ItemStack corrupt = f.pattern(Fixture.starGrid());
        // Overwriting Mode with a value that is not a known mode makes decoding return null.
        corrupt.m_41783_().m_128359_("Mode", "NONE");
        assertNull(PatternDetailsHelper.decodePattern(corrupt, f.level));

        ItemStack pattern = f.pattern(Fixture.starGrid());
        f.level.m_7465_().replaceRecipes(List.of());
        assertNull(PatternDetailsHelper.decodePattern(pattern, f.level));
        // With a null level the recipe lookup is skipped, so the same pattern still decodes.
        assertNotNull(PatternDetailsHelper.decodePattern(pattern, null));
    }

    @Test
    void encodeKeepsOneItemASlotAndTheSlotIndex() {
        Fixture f = new Fixture();
        ItemStack[] grid = Fixture.starGrid();
        // Puts 5 diamonds in slot 30 and an iron ingot in slot 80, which lies outside the recipe;
        // the recipe is matched on the plain star grid, but this altered grid is the one stored.
        grid[30] = new ItemStack(Items.DIAMOND, 5);
        grid[80] = new ItemStack(Items.IRON_INGOT);
        ItemStack pattern = ExtremePattern.encode(RecipeLogic.find(f.level, Fixture.starGrid()), grid);
        ItemStack[] read = ExtremePattern.readGrid(pattern.m_41783_());
        for (int i = 0; i < grid.length; i++) {
            // Each slot reads back as one of the same item at the same index, and empty slots read
            // back as "0 air".
            assertEquals(grid[i].m_41619_() ? "0 air" : "1 " + grid[i].m_41720_(), read[i].toString(), "slot " + i);
        }
    }
}

package com.quavomex.extremeassembler.pattern;

import appeng.api.crafting.IPatternDetails;
import appeng.api.crafting.IPatternDetailsDecoder;
import appeng.api.stacks.AEItemKey;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** AE2 decoder for encoded extreme patterns. */
public enum ExtremePatternDecoder implements IPatternDetailsDecoder {
    /**
     * Single shared decoder instance.
     */
    INSTANCE;

    @Override
    public boolean isEncodedPattern(ItemStack stack) {
        // Only checks the stored data; the recipe is not looked up here.
        return stack.m_41720_() instanceof ExtremePatternItem && ExtremePattern.hasData(stack);
    }

    /** Also checks that the recipe still exists when a level is given. */
    @Nullable
    @Override
    public IPatternDetails decodePattern(AEItemKey what, Level level) {
        // No hasData check here; decode returns null itself when the Recipe tag is missing.
        return what.getItem() instanceof ExtremePatternItem
                ? ExtremePattern.decode(what, level) : null;
    }

    @Nullable
    @Override
    public IPatternDetails decodePattern(ItemStack what, Level level, boolean tryRecovery) {
        // The recipe check inside decode is skipped when level is null.
        return isEncodedPattern(what) ? ExtremePattern.decode(AEItemKey.of(what), level) : null;
    }
}

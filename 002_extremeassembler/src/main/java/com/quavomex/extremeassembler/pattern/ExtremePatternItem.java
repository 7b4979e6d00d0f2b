/*
 * Item form of an encoded pattern, read through the tag that ExtremePattern.encode writes.
 * Sneak-use swaps it for a blank pattern, and the tooltip shows mode, output, number of filled
 * slots and whether the recipe still resolves. The glint follows the same data check that the
 * decoder uses.
 */
package com.quavomex.extremeassembler.pattern;

import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.recipe.RecipeLogic;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Encoded pattern item; its data is read by {@link ExtremePattern}.
 */
public class ExtremePatternItem extends Item {

    public ExtremePatternItem() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Sneak + use turns the pattern back into a blank one.
        if (!player.m_6144_()) return super.m_7203_(level, player, hand);
        // The result is a new blank stack, so the encoded tag is discarded along with the held
        // pattern.
        return InteractionResultHolder.m_19092_(
                new ItemStack(ExtremeAssembler.BLANK_PATTERN.get()), level.f_46443_);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                                TooltipFlag flag) {
        CompoundTag tag = stack.m_41783_();
        // hasData requires both the Recipe and Out keys, so a blank or partly tagged pattern shows
        // no extra lines.
        if (tag == null || !ExtremePattern.hasData(stack)) return;

        // Any Mode string other than FUSION, including a missing one, is shown as Extreme.
        boolean fusion = RecipeLogic.Mode.FUSION.name().equals(tag.m_128461_("Mode"));
        tooltip.add(Component.m_237115_(fusion ? "tooltip.extremeassembler.fusion"
                        : "tooltip.extremeassembler.extreme")
                .m_130940_(ChatFormatting.LIGHT_PURPLE));

        ItemStack out = ItemStack.m_41712_(tag.m_128469_("Out"));
        tooltip.add(Component.m_237110_("tooltip.extremeassembler.produces", out.m_41613_(), out.m_41786_())
                .m_130940_(ChatFormatting.GRAY));

        int inputs = 0;
        // Counts filled slots, not distinct items. A diamond in slots 0 and 5 counts as 2, even
        // though the pattern has one merged input.
        for (ItemStack s : ExtremePattern.readGrid(tag)) if (!s.m_41619_()) inputs++;
        tooltip.add(Component.m_237110_("tooltip.extremeassembler.inputs", inputs)
                .m_130940_(ChatFormatting.DARK_GRAY));

        // If the recipe no longer exists, the pattern is flagged as invalid.
        if (level != null) {
            // Mode is mapped back from the boolean, so an unreadable Mode string is looked up as
            // EXTREME here, whereas decode rejects it.
            RecipeLogic.Mode mode = fusion ? RecipeLogic.Mode.FUSION : RecipeLogic.Mode.EXTREME;
            if (RecipeLogic.byId(level, mode, new ResourceLocation(tag.m_128461_("Recipe"))) == null) {
                tooltip.add(Component.m_237115_("tooltip.extremeassembler.invalid")
                        .m_130940_(ChatFormatting.RED));
            }
        }
    }

    /** Glints when the pattern holds data. */
    @Override
    public boolean m_5812_(ItemStack stack) {
        // Tied to the same tag check that isEncodedPattern uses.
        return ExtremePattern.hasData(stack);
    }
}

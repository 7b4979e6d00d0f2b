/*
 * Draws the synced display stack at the block centre as a fixed-context item, bobbing and spinning
 * with game time; nothing is drawn when display is empty or the block entity has no level.
 */
package com.quavomex.extremeassembler.assembler;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Renders the front job's result spinning and bobbing inside the assembler. */
public class AssemblerRenderer implements BlockEntityRenderer<AssemblerBlockEntity> {

    public AssemblerRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void m_6922_(AssemblerBlockEntity be, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        ItemStack stack = be.display();
        if (stack.m_41619_() || be.m_58904_() == null) {
            return;
        }
        // Adding partialTick interpolates between ticks so motion stays smooth at frame rates
        // above the tick rate.
        float time = be.m_58904_().m_46467_() + partialTick;

        // The push here and the matching pop at the end keep these transforms from leaking into
        // later renders.
        pose.m_85836_();
        // sin(time / 10) gives a bob period of about 63 ticks and an amplitude of 0.04 blocks
        // around the centre.
        pose.m_85837_(0.5, 0.5 + Math.sin(time / 10.0) * 0.04, 0.5);
        // Turns 4 degrees per tick, a full turn every 90 ticks; the modulo keeps the angle below
        // 360.
        pose.m_252781_(Axis.f_252436_.m_252977_((time * 4.0F) % 360.0F));
        // Shrinks the item to 55% of its size so it sits inside the block.
        pose.m_85841_(0.55F, 0.55F, 0.55F);
        Minecraft.m_91087_().m_91291_().m_269128_(
                stack, ItemDisplayContext.FIXED, 15728880,
                OverlayTexture.f_118083_, pose, buffers, be.m_58904_(), 0);
        pose.m_85849_();
    }
}

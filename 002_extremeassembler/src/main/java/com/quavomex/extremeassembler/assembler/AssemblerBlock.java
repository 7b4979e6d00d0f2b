/*
 * Ties this block to an AssemblerBlockEntity that the block creates, ticks on the side where
 * level.f_46443_ is false, opens as the menu when a server player uses the block, and empties on
 * removal unless the new state passes m_60713_ for this block. Each step finds the entity through
 * level.m_7702_(pos) with an instanceof check and skips a position holding any other entity.
 */
package com.quavomex.extremeassembler.assembler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/** The Extreme Molecular Assembler block; its {@link AssemblerBlockEntity} ticks on the server. */
public class AssemblerBlock extends Block implements EntityBlock {

    public AssemblerBlock() {
        // Same values as the encoder and provider blocks, plus m_60955_(), which only this block
        // adds.
        super(Properties.m_284310_().m_60913_(2.2F, 11.0F).m_60955_());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AssemblerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // The cast relies on m_142194_, which makes only AssemblerBlockEntity for this block.
        return level.f_46443_ ? null : (lvl, pos, st, be) -> ((AssemblerBlockEntity) be).serverTick();
    }

    @Override
    @SuppressWarnings("deprecation")
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (player instanceof ServerPlayer sp && level.m_7702_(pos) instanceof AssemblerBlockEntity be) {
            // With pos, Forge also sends the position to the menu built on the client.
            NetworkHooks.openScreen(sp, be, pos);
        }
        // Depends only on level.f_46443_, not on whether a screen opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof AssemblerBlockEntity be) {
            // Runs before super so the entity is still found at pos.
            be.dropContents();
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}

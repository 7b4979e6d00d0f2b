/*
 * Ties this block to a ProviderBlockEntity the way the assembler block ties its own entity: the
 * block creates it, ticks its serverTick only where level.f_46443_ is false, opens it as the menu
 * for a server player, and has it drop its contents on removal unless the new state passes
 * m_60713_ for this block. Lookups go through level.m_7702_(pos) with an instanceof check, so any
 * other entity at the position is skipped.
 */
package com.quavomex.extremeassembler.provider;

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

/** The Extreme Pattern Provider block; its {@link ProviderBlockEntity} ticks on the server. */
public class ProviderBlock extends Block implements EntityBlock {

    public ProviderBlock() {
        // Unlike the assembler block, there is no m_60955_() call.
        super(Properties.m_284310_().m_60913_(2.2F, 11.0F));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ProviderBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // The cast relies on m_142194_, which makes only ProviderBlockEntity.
        return level.f_46443_ ? null : (lvl, pos, st, be) -> ((ProviderBlockEntity) be).serverTick();
    }

    @Override
    @SuppressWarnings("deprecation")
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (player instanceof ServerPlayer sp && level.m_7702_(pos) instanceof ProviderBlockEntity be) {
            // The entity itself is the menu provider; pos also reaches the client's menu through
            // Forge.
            NetworkHooks.openScreen(sp, be, pos);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof ProviderBlockEntity be) {
            // Before super, so the entity is still found at pos.
            be.dropContents();
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }
}

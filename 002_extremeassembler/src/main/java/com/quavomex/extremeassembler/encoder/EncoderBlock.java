/*
 * Opens the pattern encoder's menu when a server player uses the block; with no block entity, a
 * fresh MenuProvider builds a new EncoderMenu over the player's inventory on each use, so nothing
 * is kept at the block between uses.
 */
package com.quavomex.extremeassembler.encoder;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/** The Pattern Encoder block: no block entity, it only opens an {@link EncoderMenu}. */
public class EncoderBlock extends Block {

    public EncoderBlock() {
        super(Properties.m_284310_().m_60913_(2.2F, 11.0F));
    }

    @Override
    @SuppressWarnings("deprecation")
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (player instanceof ServerPlayer sp) {
            // The anonymous provider holds no state; pos goes only to Forge, which sends it to the
            // client, while EncoderMenu receives just the id and inventory.
            NetworkHooks.openScreen(sp, new MenuProvider() {
                @Override
                public Component m_5446_() {
                    return Component.m_237115_("block.extremeassembler.extreme_pattern_encoder");
                }

                @Override
                public AbstractContainerMenu m_7208_(int id, Inventory inv, Player p) {
                    return new EncoderMenu(id, inv);
                }
            }, pos);
        }
        // As in the other blocks, the result depends only on level.f_46443_.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}

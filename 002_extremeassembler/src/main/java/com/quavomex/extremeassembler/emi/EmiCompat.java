/*
 * Plugs the pattern encoder into EMI's recipe transfer. A handler registered for the encoder menu
 * resolves each EMI recipe to a game Recipe and accepts those GridLayouts can lay out. On transfer
 * it sends the resulting grid to the server and reopens the encoder screen. The handler reports an
 * empty player inventory, because the ghost grid only records items and takes none from the
 * player.
 */
package com.quavomex.extremeassembler.emi;

import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.Network;
import com.quavomex.extremeassembler.encoder.EncoderMenu;
import com.quavomex.extremeassembler.recipe.GridLayouts;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

import org.jetbrains.annotations.Nullable;

/**
 * Optional EMI integration: lets EMI fill the encoder's ghost grid from a recipe.
 */
@EmiEntrypoint
public class EmiCompat implements EmiPlugin {

    @Override
    public void register(EmiRegistry reg) {
        // The handler is keyed by the encoder menu type, so EMI offers transfer only while that
        // menu is open.
        reg.addRecipeHandler(ExtremeAssembler.ENCODER_MENU.get(), new Handler());
    }

    @Nullable
    private static Recipe<?> backing(EmiRecipe recipe) {
        // Uses EMI's backing recipe when there is one, and otherwise looks the recipe id up in the
        // client level's recipe manager; it returns null when there is no id, no loaded level, or
        // no match.
        Recipe<?> r = recipe.getBackingRecipe();
        if (r == null && recipe.getId() != null && Minecraft.m_91087_().f_91073_ != null) {
            r = Minecraft.m_91087_().f_91073_.m_7465_()
                .m_44043_(recipe.getId()).orElse(null);
        }
        return r;
    }

    private static final class Handler implements EmiRecipeHandler<EncoderMenu> {

        @Override
        public EmiPlayerInventory getInventory(AbstractContainerScreen<EncoderMenu> screen) {
            // An empty inventory means EMI sees no items on hand, which is harmless here because
            // filling the ghost grid consumes nothing.
            return new EmiPlayerInventory(List.of());
        }

        @Override
        public boolean supportsRecipe(EmiRecipe recipe) {
            return GridLayouts.supports(backing(recipe));
        }

        @Override
        public boolean canCraft(EmiRecipe recipe, EmiCraftContext<EncoderMenu> context) {
            // Uses the same test as supportsRecipe, so every supported recipe counts as craftable
            // whatever the player carries.
            return GridLayouts.supports(backing(recipe));
        }

        @Override
        public boolean craft(EmiRecipe recipe, EmiCraftContext<EncoderMenu> context) {
            ItemStack[] grid = GridLayouts.layout(backing(recipe));
            // A recipe GridLayouts cannot arrange makes the transfer fail with nothing sent.
            if (grid == null) {
                return false;
            }
            // The whole layout goes to the server in one packet; nothing in the local menu is
            // changed here.
            Network.CHANNEL.sendToServer(new Network.SetGrid(grid));
            // return to the encoder screen
            Minecraft.m_91087_().m_91152_(context.getScreen());
            return true;
        }
    }
}

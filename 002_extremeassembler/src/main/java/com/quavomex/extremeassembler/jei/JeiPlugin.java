/*
 * Connects JEI to the Encoder screen for Extreme crafting and Fusion recipes. When the player
 * clicks JEI's transfer button, the recipe is laid out into an ItemStack array and sent to the
 * server as a SetGrid packet. The Assembler and Encoder items are also listed as catalysts for
 * both categories. A single generic Handler record serves both recipe types, which differ only in
 * their RecipeType and layout function.
 */
package com.quavomex.extremeassembler.jei;

import com.brandon3055.draconicevolution.api.crafting.IFusionRecipe;
import com.brandon3055.draconicevolution.integration.jei.RecipeCategoryUids;
import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.Network;
import com.quavomex.extremeassembler.encoder.EncoderMenu;
import com.quavomex.extremeassembler.recipe.GridLayouts;

import committee.nova.mods.avaritia.init.compat.jei.category.tables.ExtremeCraftingTableCategory;

import java.util.Optional;
import java.util.function.Function;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * JEI plugin: recipe transfer into the Encoder grid (laid out via {@link GridLayouts}) for
 * Extreme and Fusion recipes, with the Assembler and Encoder as catalysts. The transfer
 * handler is bound to the Encoder menu only.
 */
@mezz.jei.api.JeiPlugin
public class JeiPlugin implements IModPlugin {

    /**
     * Built from the Fusion category uid and IFusionRecipe class. The same instance is both the
     * handler's reported type and the registration key, so the two always agree.
     */
    private static final RecipeType<IFusionRecipe> FUSION =
            new RecipeType<>(RecipeCategoryUids.FUSION_CRAFTING, IFusionRecipe.class);

    @Override
    public ResourceLocation getPluginUid() {
        // The plugin id is namespaced under the mod id with the path "jei".
        return new ResourceLocation(ExtremeAssembler.MOD_ID, "jei");
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration reg) {
        // Each handler is registered under the same RecipeType it returns from getRecipeType,
        // paired with the GridLayouts function that turns that recipe into the grid array.
        reg.addRecipeTransferHandler(
                new Handler<>(ExtremeCraftingTableCategory.RECIPE_TYPE, GridLayouts::extreme),
                ExtremeCraftingTableCategory.RECIPE_TYPE);
        reg.addRecipeTransferHandler(new Handler<>(FUSION, GridLayouts::fusion), FUSION);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration reg) {
        // Both items are catalysts for both categories, so either one brings up Extreme and Fusion
        // recipes in JEI.
        reg.addRecipeCatalyst(new ItemStack(ExtremeAssembler.ASSEMBLER_ITEM.get()), ExtremeCraftingTableCategory.RECIPE_TYPE, FUSION);
        reg.addRecipeCatalyst(new ItemStack(ExtremeAssembler.ENCODER_ITEM.get()), ExtremeCraftingTableCategory.RECIPE_TYPE, FUSION);
    }

    /**
     * Stateless apart from the recipe type and the layout function that maps a recipe to grid
     * slots.
     */
    private record Handler<R>(RecipeType<R> type, Function<R, ItemStack[]> layout)
            implements IRecipeTransferHandler<EncoderMenu, R> {

        /**
         * Binding to the Encoder menu class and its registered menu type means JEI offers this
         * transfer only while an Encoder screen is open.
         */
        @Override public Class<? extends EncoderMenu> getContainerClass() { return EncoderMenu.class; }
        @Override public Optional<MenuType<EncoderMenu>> getMenuType() { return Optional.of(ExtremeAssembler.ENCODER_MENU.get()); }
        @Override public RecipeType<R> getRecipeType() { return type; }

        @Override
        public @Nullable IRecipeTransferError transferRecipe(EncoderMenu menu, R recipe, IRecipeSlotsView slots,
                                                             Player player, boolean maxTransfer, boolean doTransfer) {
            // The packet is sent only when doTransfer is true, so JEI's preliminary check does
            // nothing. The layout runs on the client, and the server receives the whole array.
            // Returning null reports no error, so transfer is never refused here.
            if (doTransfer) Network.CHANNEL.sendToServer(new Network.SetGrid(layout.apply(recipe)));
            return null;
        }
    }
}

/*
 * Exercises the JEI plugin and the EMI compatibility class against the encoder menu. On the JEI
 * side, it checks the order in which transfer handlers and catalysts are registered for the
 * Avaritia extreme table type and the Draconic fusion type. It then checks that a check-only
 * transfer leaves the grid empty while a real one fills it. On the EMI side, it checks which
 * recipes the encoder handler supports and that craft fills the grid and leaves the encoder screen
 * open. Grid contents are judged by running RecipeLogic.find on them and comparing the recipe id.
 */
package com.quavomex.extremeassembler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brandon3055.draconicevolution.api.crafting.IFusionRecipe;
import com.brandon3055.draconicevolution.integration.jei.RecipeCategoryUids;
import com.quavomex.extremeassembler.emi.EmiCompat;
import com.quavomex.extremeassembler.encoder.EncoderMenu;
import com.quavomex.extremeassembler.jei.JeiPlugin;
import com.quavomex.extremeassembler.recipe.RecipeLogic;

import committee.nova.mods.avaritia.common.crafting.recipe.ITierCraftingRecipe;
import committee.nova.mods.avaritia.init.compat.jei.category.tables.ExtremeCraftingTableCategory;

import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;

import java.util.List;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

import org.junit.jupiter.api.Test;

@SuppressWarnings("unchecked")
class PluginTest {

    /**
     * The registration maps are looked up with this key, built from Draconic's fusion uid and
     * recipe interface.
     */
    private static final RecipeType<IFusionRecipe> FUSION =
            new RecipeType<>(RecipeCategoryUids.FUSION_CRAFTING, IFusionRecipe.class);

    @Test
    void jeiTransfersExtremeAndFusionRecipesIntoTheEncoderGridWithBothCatalysts() {
        Fixture f = new Fixture();
        JeiPlugin plugin = new JeiPlugin();
        IRecipeTransferRegistration transfers = new IRecipeTransferRegistration();
        IRecipeCatalystRegistration catalysts = new IRecipeCatalystRegistration();
        plugin.registerRecipeTransferHandlers(transfers);
        plugin.registerRecipeCatalysts(catalysts);
        // The assertion compares ordered lists, so the extreme handler must be registered before
        // the fusion one, and no other type may be registered.
        assertEquals(List.of(ExtremeCraftingTableCategory.RECIPE_TYPE, FUSION), List.copyOf(transfers.handlers.keySet()));
        assertEquals(List.of(ExtremeCraftingTableCategory.RECIPE_TYPE, FUSION), List.copyOf(catalysts.catalysts.keySet()));
        // Each registered recipe type gets the same two catalysts, the assembler item first and
        // the encoder item second.
        catalysts.catalysts.values().forEach(stacks -> assertEquals(
                List.of(ExtremeAssembler.ASSEMBLER_ITEM.get(), ExtremeAssembler.ENCODER_ITEM.get()),
                stacks.stream().map(ItemStack::m_41720_).toList()));

        EncoderMenu menu = f.openEncoder();
        var extreme = (IRecipeTransferHandler<EncoderMenu, ITierCraftingRecipe>)
                transfers.handlers.get(ExtremeCraftingTableCategory.RECIPE_TYPE);
        // The last argument is JEI's doTransfer flag, so false only validates the transfer; a null
        // return means JEI reports no error.
        assertNull(extreme.transferRecipe(menu, Fixture.star(), null, f.player, false, false));
        assertTrue(RecipeLogic.isEmpty(menu.gridStacks()), "only checked, not transferred");
        assertNull(extreme.transferRecipe(menu, Fixture.star(), null, f.player, false, true));
        // With doTransfer true, the grid now matches the star recipe.
        assertEquals(Fixture.STAR, RecipeLogic.find(f.level, menu.gridStacks()).id());
        var fusion = (IRecipeTransferHandler<EncoderMenu, IFusionRecipe>) transfers.handlers.get(FUSION);
        // The fusion transfer overwrites the star layout, so the grid must now match the fusion
        // recipe instead.
        fusion.transferRecipe(menu, Fixture.fusedStar(), null, f.player, false, true);
        assertEquals(Fixture.FUSED_STAR, RecipeLogic.find(f.level, menu.gridStacks()).id());
    }

    @Test
    void emiHandlesTheEncoderForExtremeAndFusionRecipesOnlyAndCraftFillsTheGridAndReturnsToItsScreen() {
        Fixture f = new Fixture();
        EmiRegistry registry = new EmiRegistry();
        new EmiCompat().register(registry);
        var handler = (EmiRecipeHandler<EncoderMenu>) registry.handlers.get(ExtremeAssembler.ENCODER_MENU.get()).get(0);
        // This recipe carries only an id and no backing recipe, so it can be resolved only because
        // the Fixture made the client's level the one holding STAR.
        EmiRecipe extreme = () -> Fixture.STAR; // found by id in the client's level
        EmiRecipe fusion = backedBy(Fixture.fusedStar());
        // A recipe with a null type and empty results is neither an extreme nor a fusion recipe,
        // so the handler must reject it.
        EmiRecipe other = backedBy(new Recipe<Container>() {
            @Override public ResourceLocation m_6423_() { return new ResourceLocation("minecraft", "stick"); }
            @Override public net.minecraft.world.item.crafting.RecipeType<?> getType() { return null; }
            @Override public ItemStack m_5874_(Container c, RegistryAccess a) { return ItemStack.f_41583_; }
            @Override public ItemStack m_8043_(RegistryAccess a) { return ItemStack.f_41583_; }
        });
        assertTrue(handler.supportsRecipe(extreme));
        assertTrue(handler.supportsRecipe(fusion));
        assertFalse(handler.supportsRecipe(other));

        EncoderMenu menu = f.openEncoder();
        var screen = (AbstractContainerScreen<EncoderMenu>) Minecraft.m_91087_().screen;
        // Clearing the screen makes it observable below that craft puts the encoder screen back.
        Minecraft.m_91087_().m_91152_(null); // EMI's own screen is open
        // For an unsupported recipe, craft returns false.
        assertFalse(handler.craft(other, new EmiCraftContext<>(screen)));
        assertTrue(handler.craft(extreme, new EmiCraftContext<>(screen)));
        assertEquals(Fixture.STAR, RecipeLogic.find(f.level, menu.gridStacks()).id());
        // Requires the same screen object to be restored, not a newly built one.
        assertSame(screen, Minecraft.m_91087_().screen);
    }

    /**
     * Builds an EMI recipe with a null id that exposes only its backing recipe, so support must be
     * decided from the recipe object.
     */
    private static EmiRecipe backedBy(Recipe<?> recipe) {
        return new EmiRecipe() {
            @Override
            public ResourceLocation getId() {
                return null;
            }

            @Override
            public Recipe<?> getBackingRecipe() {
                return recipe;
            }
        };
    }
}

package com.quavomex.extremeassembler.example;

import appeng.api.config.Actionable;
import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IGrid;
import appeng.api.stacks.KeyCounter;

import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.provider.ProviderBlockEntity;

import committee.nova.mods.avaritia.common.crafting.recipe.ShapedTableCraftingRecipe;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Does the host's part, as Minecraft, Forge and AE2 would: loads the mod, encodes an Extreme Pattern at the
 * Pattern Encoder, lets an Extreme Pattern Provider push it to an Extreme Molecular Assembler, and prints what
 * arrived in ME storage and the text of the assembler's and the provider's screens.
 */
public final class Example {

    private static final BlockPos PROVIDER = new BlockPos(0, 0, 0);
    private static final BlockPos ASSEMBLER = new BlockPos(1, 0, 0);
    private static final BlockPos ENCODER = new BlockPos(0, 0, 2);

    public static void main(String[] args) throws ReflectiveOperationException {
        FMLJavaModLoadingContext.load(ExtremeAssembler.class);

        // A server level with one Avaritia recipe: nine diamonds in a 3x3 square make a nether star.
        Level level = new Level(false);
        level.m_7465_().replaceRecipes(List.of(new ShapedTableCraftingRecipe(
                new ResourceLocation("avaritia", "diamond_star"), 3, 3,
                Collections.nCopies(9, Ingredient.of(Items.DIAMOND)), new ItemStack(Items.NETHER_STAR))));
        level.setBlock(PROVIDER, ExtremeAssembler.PROVIDER.get());
        level.setBlock(ASSEMBLER, ExtremeAssembler.ASSEMBLER.get());
        level.setBlock(ENCODER, ExtremeAssembler.ENCODER.get());
        level.tick(); // the provider joins its grid on its first tick
        ProviderBlockEntity provider = (ProviderBlockEntity) level.m_7702_(PROVIDER);
        IGrid grid = provider.getGridNode(null).getGrid();
        grid.getEnergyService().injectPower(10_000, Actionable.MODULATE);

        ServerPlayer player = new ServerPlayer(level); // in this one process, also the client's player
        Minecraft.m_91087_().f_91073_ = level;
        Minecraft.m_91087_().player = player;
        player.getInventory().m_6836_(0, new ItemStack(ExtremeAssembler.BLANK_PATTERN.get(), 4));
        player.getInventory().m_6836_(1, new ItemStack(Items.DIAMOND));

        // At the encoder: a blank into its blank slot, a diamond into the middle 3x3 of the ghost grid, Encode.
        use(level, player, ENCODER);
        AbstractContainerMenu encoder = player.f_36096_;
        click(encoder, player, 110, ClickType.PICKUP); // hotbar slot 0: the blanks
        click(encoder, player, 81, ClickType.PICKUP);
        click(encoder, player, 111, ClickType.PICKUP); // hotbar slot 1: the diamond
        for (int row = 3; row < 6; row++) {
            for (int col = 3; col < 6; col++) {
                click(encoder, player, row * 9 + col, ClickType.PICKUP);
            }
        }
        click(encoder, player, 111, ClickType.PICKUP);
        Minecraft.m_91087_().screen.tick();
        Minecraft.m_91087_().screen.renderables.get(0).onPress();
        click(encoder, player, 82, ClickType.QUICK_MOVE); // the encoded pattern into the inventory

        // At the provider: shift-click the pattern from the inventory into the provider.
        use(level, player, PROVIDER);
        AbstractContainerMenu providerMenu = player.f_36096_;
        for (int i = ProviderBlockEntity.PATTERN_SLOTS; i < providerMenu.f_38839_.size(); i++) {
            if (providerMenu.f_38839_.get(i).m_7993_().m_150930_(ExtremeAssembler.PATTERN.get())) {
                click(providerMenu, player, i, ClickType.QUICK_MOVE);
            }
        }

        // AE2's crafting: ask for the patterns, push one with its inputs, and let the level run.
        IPatternDetails pattern = provider.getAvailablePatterns().get(0);
        KeyCounter[] inputs = new KeyCounter[pattern.getInputs().length];
        for (int i = 0; i < inputs.length; i++) {
            inputs[i] = new KeyCounter();
            IPatternDetails.IInput input = pattern.getInputs()[i];
            inputs[i].add(input.getPossibleInputs()[0].what(), input.getMultiplier());
        }
        System.out.println("pushed: " + (!provider.isBusy() && provider.pushPattern(pattern, inputs)));
        KeyCounter stored = new KeyCounter();
        for (int tick = 0; tick < 40 && stored.keySet().isEmpty(); tick++) {
            level.tick();
            grid.getStorageService().getInventory().getAvailableStacks(stored);
        }
        System.out.println("ME storage:");
        stored.keySet().forEach(key -> System.out.println("  " + stored.get(key) + " " + key));

        use(level, player, ASSEMBLER);
        System.out.println("Assembler screen:");
        print();
        use(level, player, PROVIDER);
        System.out.println("Provider screen:");
        print();
    }

    private static void use(Level level, ServerPlayer player, BlockPos pos) {
        level.getBlockState(pos).m_60734_().m_6227_(level.getBlockState(pos), level, pos, player,
                InteractionHand.MAIN_HAND, null);
    }

    private static void click(AbstractContainerMenu menu, ServerPlayer player, int slot, ClickType type) {
        menu.m_150399_(slot, 0, type, player);
    }

    /** Renders the open screen and prints what it drew. */
    private static void print() {
        GuiGraphics g = new GuiGraphics();
        Minecraft.m_91087_().screen.m_88315_(g, 0, 0, 0);
        g.log.forEach(line -> System.out.println("  " + line));
    }
}

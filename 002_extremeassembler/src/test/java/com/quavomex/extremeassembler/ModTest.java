/*
 * Checks what loading the mod sets up. Each block, item, block entity type and menu type must be
 * registered under the mod id, and AE2's helper must recognise the mod's encoded pattern. Using
 * each placed block must open its screen, and the assembler's block entity type must get its
 * renderer. The creative tab must list four items in a fixed order, and a SetGrid network message
 * must fill the sender's open encoder grid.
 */
package com.quavomex.extremeassembler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import appeng.api.crafting.PatternDetailsHelper;

import com.quavomex.extremeassembler.assembler.AssemblerRenderer;
import com.quavomex.extremeassembler.assembler.AssemblerScreen;
import com.quavomex.extremeassembler.encoder.EncoderMenu;
import com.quavomex.extremeassembler.encoder.EncoderScreen;
import com.quavomex.extremeassembler.provider.ProviderScreen;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

class ModTest {

    /**
     * Looks up ResourceLocation(MOD_ID, name) and requires the very object held by the mod's
     * registry holder (assertSame), so an equal but distinct instance fails; name serves as the
     * failure message.
     */
    private static <T> void assertRegistered(IForgeRegistry<T> registry, String name, T value) {
        assertSame(value, registry.getValue(new ResourceLocation(ExtremeAssembler.MOD_ID, name)), name);
    }

    @Test
    void loadingRegistersEverythingTheDecoderScreensAndRenderer() {
        Fixture f = new Fixture();
        assertRegistered(ForgeRegistries.BLOCKS, "extreme_molecular_assembler", ExtremeAssembler.ASSEMBLER.get());
        assertRegistered(ForgeRegistries.BLOCKS, "extreme_pattern_provider", ExtremeAssembler.PROVIDER.get());
        assertRegistered(ForgeRegistries.BLOCKS, "extreme_pattern_encoder", ExtremeAssembler.ENCODER.get());
        assertRegistered(ForgeRegistries.ITEMS, "extreme_molecular_assembler", ExtremeAssembler.ASSEMBLER_ITEM.get());
        assertRegistered(ForgeRegistries.ITEMS, "extreme_pattern_provider", ExtremeAssembler.PROVIDER_ITEM.get());
        assertRegistered(ForgeRegistries.ITEMS, "extreme_pattern_encoder", ExtremeAssembler.ENCODER_ITEM.get());
        assertRegistered(ForgeRegistries.ITEMS, "extreme_pattern", ExtremeAssembler.PATTERN.get());
        assertRegistered(ForgeRegistries.ITEMS, "blank_extreme_pattern", ExtremeAssembler.BLANK_PATTERN.get());
        assertRegistered(ForgeRegistries.BLOCK_ENTITY_TYPES, "extreme_molecular_assembler",
                ExtremeAssembler.ASSEMBLER_BE.get());
        assertRegistered(ForgeRegistries.BLOCK_ENTITY_TYPES, "extreme_pattern_provider",
                ExtremeAssembler.PROVIDER_BE.get());
        assertRegistered(ForgeRegistries.MENU_TYPES, "extreme_molecular_assembler", ExtremeAssembler.ASSEMBLER_MENU.get());
        assertRegistered(ForgeRegistries.MENU_TYPES, "extreme_pattern_encoder", ExtremeAssembler.ENCODER_MENU.get());
        assertRegistered(ForgeRegistries.MENU_TYPES, "extreme_pattern_provider", ExtremeAssembler.PROVIDER_MENU.get());

        // AE2's helper must accept the encoded stack as a pattern, which holds only if loading
        // registered the mod's pattern decoding.
        assertTrue(PatternDetailsHelper.isEncodedPattern(f.pattern(Fixture.starGrid())));

        // Blocks must be placed first, because use() reads the block state at the position.
        f.place(Fixture.ASSEMBLER, ExtremeAssembler.ASSEMBLER.get());
        f.place(Fixture.PROVIDER, ExtremeAssembler.PROVIDER.get());
        f.place(Fixture.ENCODER, ExtremeAssembler.ENCODER.get());
        // Each use replaces the client screen, so each assertion checks the screen opened by the
        // block just used.
        f.use(Fixture.ASSEMBLER);
        assertInstanceOf(AssemblerScreen.class, Minecraft.m_91087_().screen);
        f.use(Fixture.PROVIDER);
        assertInstanceOf(ProviderScreen.class, Minecraft.m_91087_().screen);
        f.use(Fixture.ENCODER);
        assertInstanceOf(EncoderScreen.class, Minecraft.m_91087_().screen);
        // Fetches the renderer factory for the assembler's block entity type; creating it with an
        // empty context must yield an AssemblerRenderer.
        assertInstanceOf(AssemblerRenderer.class, BlockEntityRenderers.get(ExtremeAssembler.ASSEMBLER_BE.get())
                .create(new BlockEntityRendererProvider.Context()));
    }

    @Test
    void creativeTabListsAssemblerProviderEncoderAndBlankPattern() {
        new Fixture();
        // The lists are compared in order, so the tab must list the assembler, provider, encoder
        // and blank pattern in exactly this sequence.
        assertEquals(List.of(ExtremeAssembler.ASSEMBLER_ITEM.get(), ExtremeAssembler.PROVIDER_ITEM.get(),
                        ExtremeAssembler.ENCODER_ITEM.get(), ExtremeAssembler.BLANK_PATTERN.get()),
                ExtremeAssembler.TAB.get().getDisplayItems().stream().map(ItemStack::m_41720_).toList());
    }

    @Test
    void setGridSentToTheServerFillsTheSendersOpenEncoderGrid() {
        Fixture f = new Fixture();
        EncoderMenu menu = f.openEncoder();
        ItemStack[] grid = Fixture.starGrid();
        // Slot 0 is empty in the star grid, so adding 5 diamonds there shows that a grid sent over
        // the network keeps only one item per slot.
        grid[0] = new ItemStack(net.minecraft.world.item.Items.DIAMOND, 5);
        // Sent straight on the channel; the encoder opened just above is the sender's open menu
        // that receives the grid.
        Network.CHANNEL.sendToServer(new Network.SetGrid(grid));
        ItemStack[] set = menu.gridStacks();
        // Compares item names only, with "" for empty slots, because the stack counts differ by
        // design; the count is checked on the next line.
        assertEquals(Arrays.stream(grid).map(s -> s.m_41619_() ? "" : s.m_41720_().toString()).toList(),
                Arrays.stream(set).map(s -> s.m_41619_() ? "" : s.m_41720_().toString()).toList());
        assertEquals(1, set[0].m_41613_(), "ghost slots hold one item");
    }
}

/*
 * Declares every block, item, block entity type, menu type and creative tab of the mod through
 * deferred registers, then attaches those registers and two setup listeners to the mod event bus
 * when the mod is constructed. Entries are suppliers, so cross-references are resolved only when
 * the registry fires, such as a block item needing its block or a block entity type needing its
 * block. Common setup installs the extreme pattern decoder and the packet channel. Client setup
 * binds each menu type to its screen and attaches the assembler renderer.
 */
package com.quavomex.extremeassembler;

import appeng.api.crafting.PatternDetailsHelper;

import com.quavomex.extremeassembler.assembler.AssemblerBlock;
import com.quavomex.extremeassembler.assembler.AssemblerBlockEntity;
import com.quavomex.extremeassembler.assembler.AssemblerMenu;
import com.quavomex.extremeassembler.assembler.AssemblerRenderer;
import com.quavomex.extremeassembler.assembler.AssemblerScreen;
import com.quavomex.extremeassembler.encoder.EncoderBlock;
import com.quavomex.extremeassembler.encoder.EncoderMenu;
import com.quavomex.extremeassembler.encoder.EncoderScreen;
import com.quavomex.extremeassembler.pattern.ExtremePatternDecoder;
import com.quavomex.extremeassembler.pattern.ExtremePatternItem;
import com.quavomex.extremeassembler.provider.ProviderBlock;
import com.quavomex.extremeassembler.provider.ProviderBlockEntity;
import com.quavomex.extremeassembler.provider.ProviderMenu;
import com.quavomex.extremeassembler.provider.ProviderScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Extreme Molecular Assembler — registration + client wiring. */
@Mod(ExtremeAssembler.MOD_ID)
public class ExtremeAssembler {

    /**
     * Namespace for every registry name, translation key and the network channel id.
     */
    public static final String MOD_ID = "extremeassembler";

    /**
     * Each deferred register only queues entries; nothing exists in the game registries until the
     * register is attached to the mod bus in the constructor.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, MOD_ID);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MOD_ID);
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, MOD_ID);
    /**
     * Creative tabs are registered through the vanilla registry key rather than a Forge registry
     * constant.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, MOD_ID);

    /**
     * The block, item, block entity and menu of the assembler share the id
     * "extreme_molecular_assembler"; an id only needs to be unique within each registry.
     */
    public static final RegistryObject<AssemblerBlock> ASSEMBLER =
            BLOCKS.register("extreme_molecular_assembler", AssemblerBlock::new);

    public static final RegistryObject<EncoderBlock> ENCODER =
            BLOCKS.register("extreme_pattern_encoder", EncoderBlock::new);

    /**
     * ASSEMBLER.get() runs inside the supplier, so it is called only once the block registry has
     * been filled; calling it while this class loads would fail.
     */
    public static final RegistryObject<Item> ASSEMBLER_ITEM = ITEMS.register(
            "extreme_molecular_assembler", () -> new BlockItem(ASSEMBLER.get(), new Item.Properties()));

    public static final RegistryObject<Item> ENCODER_ITEM = ITEMS.register(
            "extreme_pattern_encoder", () -> new BlockItem(ENCODER.get(), new Item.Properties()));

    public static final RegistryObject<ProviderBlock> PROVIDER =
            BLOCKS.register("extreme_pattern_provider",
                    ProviderBlock::new);

    public static final RegistryObject<Item> PROVIDER_ITEM = ITEMS.register(
            "extreme_pattern_provider", () -> new BlockItem(PROVIDER.get(), new Item.Properties()));

    public static final RegistryObject<ExtremePatternItem> PATTERN =
            ITEMS.register("extreme_pattern", ExtremePatternItem::new);

    public static final RegistryObject<Item> BLANK_PATTERN =
            ITEMS.register("blank_extreme_pattern", () -> new Item(new Item.Properties()));

    /**
     * The type is valid only on the assembler block; the null argument means no data-fixer type is
     * attached.
     */
    public static final RegistryObject<BlockEntityType<AssemblerBlockEntity>> ASSEMBLER_BE =
            BLOCK_ENTITIES.register("extreme_molecular_assembler", () ->
                    BlockEntityType.Builder.m_155273_(AssemblerBlockEntity::new, ASSEMBLER.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<ProviderBlockEntity>> PROVIDER_BE =
            BLOCK_ENTITIES.register("extreme_pattern_provider", () ->
                    BlockEntityType.Builder.m_155273_(ProviderBlockEntity::new,
                            PROVIDER.get()).m_58966_(null));

    /**
     * The factory receives the extra buffer sent when the menu opens; AssemblerMenu and
     * ProviderMenu take it through their buffer constructors, while the encoder lambda below
     * ignores it.
     */
    public static final RegistryObject<MenuType<AssemblerMenu>> ASSEMBLER_MENU =
            MENUS.register("extreme_molecular_assembler",
                    () -> IForgeMenuType.create(AssemblerMenu::new));

    public static final RegistryObject<MenuType<EncoderMenu>> ENCODER_MENU =
            MENUS.register("extreme_pattern_encoder",
                    () -> IForgeMenuType.create((id, inv, buf) -> new EncoderMenu(id, inv)));

    public static final RegistryObject<MenuType<ProviderMenu>> PROVIDER_MENU =
            MENUS.register("extreme_pattern_provider",
                    () -> IForgeMenuType.create(ProviderMenu::new));

    /**
     * The tab icon is the assembler item, and the listing lambda adds items in display order; the
     * encoded pattern item is not listed, only the blank one.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("main", () ->
            CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.extremeassembler"))
                    .m_257737_(() -> new ItemStack(ASSEMBLER_ITEM.get()))
                    .m_257501_((params, out) -> {
                        out.m_246326_(ASSEMBLER_ITEM.get());
                        out.m_246326_(PROVIDER_ITEM.get());
                        out.m_246326_(ENCODER_ITEM.get());
                        out.m_246326_(BLANK_PATTERN.get());
                    })
                    .m_257652_());

    /**
     * Runs once when the mod loader constructs the mod; the registers must be attached here,
     * before the registry events fire, or their entries are never created.
     */
    public ExtremeAssembler() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        MENUS.register(bus);
        TABS.register(bus);
        // Both setup events fire after registration, so RegistryObject.get() inside the listeners
        // returns the registered objects.
        bus.addListener(this::commonSetup);
        bus.addListener(this::clientSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the body to the main thread, since setup events for different mods
        // can run in parallel.
        event.enqueueWork(() -> {
            // The decoder lets AE2 turn extreme pattern items into pattern details;
            // Network.register adds the SetGrid message to the channel.
            PatternDetailsHelper.registerDecoder(ExtremePatternDecoder.INSTANCE);
            Network.register();
        });
    }

    private void clientSetup(FMLClientSetupEvent event) {
        // Client only: each menu type gets the screen that opens for it on this side.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ASSEMBLER_MENU.get(),
                    (menu, inv, title) -> new AssemblerScreen(menu, inv, title));
            MenuScreens.m_96206_(ENCODER_MENU.get(),
                    (menu, inv, title) -> new EncoderScreen(menu, inv, title));
            MenuScreens.m_96206_(PROVIDER_MENU.get(),
                    (menu, inv, title) -> new ProviderScreen(menu, inv, title));
            // Only the assembler gets a block entity renderer here.
            BlockEntityRenderers.m_173590_(ASSEMBLER_BE.get(), AssemblerRenderer::new);
        });
    }
}

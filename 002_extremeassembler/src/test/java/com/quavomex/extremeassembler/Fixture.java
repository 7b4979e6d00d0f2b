/*
 * Builds the shared test world. The constructor loads the mod through Forge's loading context,
 * points the client object at the fixture's own level and player, and installs exactly two
 * recipes, an Avaritia shaped table recipe and a Draconic Evolution fusion recipe, both making a
 * nether star. Static helpers build grid arrays indexed row * 9 + column, and pattern() turns a
 * grid into an encoded pattern the way the encoder does. place() and provider() put blocks into
 * the level, while use(), give(), click() and render() drive the player through menus and screens.
 */
package com.quavomex.extremeassembler;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

import com.brandon3055.draconicevolution.api.crafting.FusionRecipe;
import com.quavomex.extremeassembler.encoder.EncoderMenu;
import com.quavomex.extremeassembler.pattern.ExtremePattern;
import com.quavomex.extremeassembler.provider.ProviderBlockEntity;
import com.quavomex.extremeassembler.recipe.RecipeLogic;

import committee.nova.mods.avaritia.common.crafting.recipe.ShapedTableCraftingRecipe;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The mod loaded by Forge's loading step, a server level with two recipes, and its player. */
public final class Fixture {

    /**
     * Tests compare RecipeLogic.find(...).id() with these ids to tell which of the two recipes a
     * grid matched.
     */
    public static final ResourceLocation STAR = new ResourceLocation("avaritia", "star");
    public static final ResourceLocation FUSED_STAR = new ResourceLocation("draconicevolution", "star");
    /**
     * The provider and the main assembler are neighbours (x 0 and x 1), which is what lets a
     * provider push jobs to that assembler; the encoder sits three blocks away along z.
     */
    public static final BlockPos PROVIDER = new BlockPos(0, 0, 0);
    public static final BlockPos ASSEMBLER = new BlockPos(1, 0, 0);
    public static final BlockPos ASSEMBLER_2 = new BlockPos(-1, 0, 0);
    public static final BlockPos ENCODER = new BlockPos(0, 0, 3);

    public final Level level = new Level(false);
    public final ServerPlayer player = new ServerPlayer(level);

    public Fixture() {
        try {
            // Wraps a reflective failure in an unchecked exception, so a broken load fails the
            // constructing test at once.
            FMLJavaModLoadingContext.load(ExtremeAssembler.class);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Client-side code such as screens and EMI's lookup of a recipe by id reads the level and
        // player from this shared client object, so both must be the fixture's own.
        Minecraft.m_91087_().f_91073_ = level;
        Minecraft.m_91087_().player = player;
        // Afterwards only these two recipes exist; tests that later replace them with an empty
        // list make every pattern built from them stop matching.
        level.m_7465_().replaceRecipes(List.of(star(), fusedStar()));
    }

    /** Eight diamonds around a water bucket make a nether star. */
    public static ShapedTableCraftingRecipe star() {
        Ingredient d = Ingredient.of(Items.DIAMOND);
        return new ShapedTableCraftingRecipe(STAR, 3, 3,
                List.of(d, d, d, d, Ingredient.of(Items.WATER_BUCKET), d, d, d, d), new ItemStack(Items.NETHER_STAR));
    }

    /** A diamond catalyst with a gold injector (consumed) and an iron one (kept) makes a nether star. */
    public static FusionRecipe fusedStar() {
        return new FusionRecipe(FUSED_STAR, new ItemStack(Items.NETHER_STAR), Ingredient.of(Items.DIAMOND), List.of(
                new FusionRecipe.FusionIngredient(Ingredient.of(Items.GOLD_INGOT), true),
                new FusionRecipe.FusionIngredient(Ingredient.of(Items.IRON_INGOT), false)));
    }

    public static ItemStack[] grid() {
        // Every slot starts as the empty stack f_41583_, so callers and RecipeLogic never see a
        // null slot.
        ItemStack[] grid = new ItemStack[RecipeLogic.GRID];
        Arrays.fill(grid, ItemStack.f_41583_);
        return grid;
    }

    /** The star recipe in the middle of the grid. */
    public static ItemStack[] starGrid() {
        ItemStack[] grid = grid();
        // Rows and columns 3 to 5 form the middle 3x3 block: r=3,c=3 gives slot 30 and r=5,c=5
        // gives slot 50, so the diamonds go into slots 30–32, 39–41 and 48–50.
        for (int r = 3; r < 6; r++) {
            for (int c = 3; c < 6; c++) {
                grid[r * 9 + c] = new ItemStack(Items.DIAMOND);
            }
        }
        // The bucket replaces one diamond, leaving 8 diamonds and 1 water bucket, the same counts
        // as the shaped recipe's ingredient list.
        grid[RecipeLogic.CENTER] = new ItemStack(Items.WATER_BUCKET);
        return grid;
    }

    /** A diamond catalyst in the middle and the injectors in the first slots, in the given order. */
    public static ItemStack[] fusionGrid(Item... injectors) {
        ItemStack[] grid = grid();
        grid[RecipeLogic.CENTER] = new ItemStack(Items.DIAMOND);
        // Injector i goes into slot i. For example, fusionGrid(GOLD_INGOT, IRON_INGOT) puts gold
        // in slot 0 and iron in slot 1.
        for (int i = 0; i < injectors.length; i++) {
            grid[i] = new ItemStack(injectors[i]);
        }
        return grid;
    }

    /** A pattern as the encoder makes it. */
    public ItemStack pattern(ItemStack[] grid) {
        // Looks up the recipe that matches the grid in this fixture's level and encodes the grid
        // together with that result.
        return ExtremePattern.encode(RecipeLogic.find(level, grid), grid);
    }

    @SuppressWarnings("unchecked")
    public <T> T place(BlockPos pos, Block block) {
        // Setting the block creates its block entity, which the next line fetches.
        level.setBlock(pos, block);
        // The cast is unchecked, so the type the caller assigns the result to decides the block
        // entity class, and a wrong type fails with ClassCastException at the call site.
        return (T) level.m_7702_(pos);
    }

    /** A provider whose grid node exists (after its first tick) and holds {@code power} AE. */
    public ProviderBlockEntity provider(double power) {
        ProviderBlockEntity provider = place(PROVIDER, ExtremeAssembler.PROVIDER.get());
        level.tick();
        // MODULATE really stores the power instead of only simulating it, and the tick above must
        // come first so that getGridNode(null) has a grid to reach.
        provider.getGridNode(null).getGrid().getEnergyService().injectPower(power, Actionable.MODULATE);
        return provider;
    }

    public static MEStorage storage(ProviderBlockEntity provider) {
        return provider.getGridNode(null).getGrid().getStorageService().getInventory();
    }

    public static long stored(ProviderBlockEntity provider, Item item) {
        KeyCounter counter = new KeyCounter();
        // Takes a snapshot of everything in the network storage, and get() yields 0 for an item
        // that is absent.
        storage(provider).getAvailableStacks(counter);
        return counter.get(AEItemKey.of(new ItemStack(item)));
    }

    public void ticks(int n) {
        for (int i = 0; i < n; i++) {
            level.tick();
        }
    }

    public AbstractContainerMenu use(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Calls the block's use method with the main hand and a null hit result, then returns
        // whatever menu that call left open on the player.
        state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, null);
        return player.f_36096_;
    }

    public EncoderMenu openEncoder() {
        place(ENCODER, ExtremeAssembler.ENCODER.get());
        return (EncoderMenu) use(ENCODER);
    }

    public void give(int slot, ItemStack stack) {
        // Overwrites the inventory slot directly, replacing whatever it held.
        player.getInventory().m_6836_(slot, stack);
    }

    public void click(int slot, ClickType type) {
        // Clicks with button 0 on the player's open menu, so slot numbers are menu slot indices,
        // not inventory indices.
        player.f_36096_.m_150399_(slot, 0, type, player);
    }

    /** What the open screen draws. */
    public static List<String> render() {
        GuiGraphics g = new GuiGraphics();
        // Draws the current client screen with zeros for every argument, and the GuiGraphics log
        // collects each draw call as a string.
        Minecraft.m_91087_().screen.m_88315_(g, 0, 0, 0);
        return g.log;
    }
}

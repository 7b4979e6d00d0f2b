package com.quavomex.extremeassembler.recipe;

import com.brandon3055.brandonscore.api.TechLevel;
import com.brandon3055.draconicevolution.api.crafting.IFusionInjector;
import com.brandon3055.draconicevolution.api.crafting.IFusionInventory;
import com.brandon3055.draconicevolution.api.crafting.IFusionRecipe;

import committee.nova.mods.avaritia.common.crafting.recipe.ITierCraftingRecipe;
import committee.nova.mods.avaritia.init.registry.ModRecipeTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Centralized recipe dispatch for the Extreme Assembler.
 *
 * <p>{@link #find} checks the grid against every Extreme Crafting recipe via Avaritia's
 * {@link ITierCraftingRecipe#matches} contract, trying centered square views of the grid,
 * and falls back to DE Fusion otherwise.</p>
 *
 * <p>Fusion matching assigns each injector stack to a distinct
 * {@link IFusionRecipe.IFusionIngredient}; the output comes from the recipe's own assembly,
 * fed by an in-memory implementation of DE's {@link IFusionInventory}.</p>
 */
public final class RecipeLogic {

    /** Extreme Crafting grid side length. */
    public static final int SIZE = 9;
    /** Extreme Crafting grid slot count. */
    public static final int GRID = SIZE * SIZE;
    /** Center slot — DE Fusion catalyst position. */
    public static final int CENTER = 40;

    public enum Mode { EXTREME, FUSION }

    /** A resolved recipe: which mode owns it, its persistent id, and the output preview. */
    public record Match(Mode mode, ResourceLocation id, ItemStack output) {}

    private RecipeLogic() {}

    /**
     * Finds a recipe matching the 9x9 grid. Extreme recipes take priority over Fusion;
     * on the Extreme side every fitting centered square size is tried largest-first.
     * Returns null when nothing matches.
     */
    @Nullable
    public static Match find(Level level, ItemStack[] grid) {
        return find(level, grid, SIZE);
    }

    /**
     * Like {@link #find(Level, ItemStack[])}, but Fusion is only tried when
     * {@code size} is at least the full grid side.
     */
    @Nullable
    public static Match find(Level level, ItemStack[] grid, int size) {
        // An all-empty grid returns null without consulting any recipe.
        if (isEmpty(grid)) return null;
        // Extreme views always start at the full grid whatever size is given; size only gates
        // Fusion below.
        for (ItemStackHandler h : handlers(grid, SIZE)) {
            ITierCraftingRecipe extreme = findExtreme(level, h);
            if (extreme == null) continue;
            ItemStack out = extreme.assemble(h);
            // A match whose assembled stack fails the m_41619_ check does not end the search;
            // smaller views, then Fusion, are still tried.
            if (!out.m_41619_()) return new Match(Mode.EXTREME, extreme.m_6423_(), out);
        }
        // A size below 9 limits the search to Extreme recipes.
        if (size < SIZE) return null;
        IFusionRecipe fusion = findFusion(level, grid);
        if (fusion != null) {
            ItemStack out = assembleFusion(level, fusion, grid);
            if (!out.m_41619_()) return new Match(Mode.FUSION, fusion.m_6423_(), out);
        }
        return null;
    }

    /**
     * Resolves a recipe by mode and persistent id, or null when it no longer exists
     * or is not of the given mode.
     */
    @Nullable
    public static Recipe<?> byId(Level level, Mode mode, ResourceLocation id) {
        Recipe<?> r = level.m_7465_().m_44043_(id).orElse(null);
        // The mode must agree with the recipe's type, so an id stored under one mode never
        // resolves to a recipe of the other.
        if (mode == Mode.EXTREME) return r instanceof ITierCraftingRecipe ? r : null;
        return r instanceof IFusionRecipe ? r : null;
    }

    /**
     * Executes a craft: resolves the recipe by id, re-validates it against the grid,
     * and returns the output plus remaining items as copied stacks. Empty when the
     * recipe is gone or no longer matches.
     */
    public static List<ItemStack> craft(Level level, Mode mode, ResourceLocation id, ItemStack[] grid) {
        List<ItemStack> out = new ArrayList<>();
        Recipe<?> recipe = byId(level, mode, id);
        if (recipe instanceof ITierCraftingRecipe extreme) {
            ItemStackHandler h = null;
            for (ItemStackHandler c : handlers(grid, SIZE))
                if (extreme.matches(c)) { h = c; break; }
            if (h == null) return out;
            out.add(extreme.assemble(h));
            for (ItemStack rem : extreme.getRemainingItems(h))
                if (!rem.m_41619_()) out.add(rem.m_41777_());
        } else if (recipe instanceof IFusionRecipe fusion) {
            List<ItemStack> injectors = injectors(grid);
            // A null assignment means the grid no longer satisfies the recipe, so nothing is
            // crafted.
            int[] assignment = matchFusion(fusion, grid[CENTER], injectors);
            if (assignment == null) return out;
            out.add(assembleFusion(level, fusion, grid));
            // Injectors whose ingredient is not consumed come back whole;
            // consumed ones return their crafting remainder, if any.
            List<IFusionRecipe.IFusionIngredient> ingredients = fusion.fusionIngredients();
            for (int i = 0; i < injectors.size(); i++) {
                ItemStack stack = injectors.get(i);
                // assignment[i] is the ingredient index for injectors.get(i).
                if (!ingredients.get(assignment[i]).consume()) {
                    out.add(stack.m_41777_());
                } else if (stack.hasCraftingRemainingItem()) {
                    out.add(stack.getCraftingRemainingItem());
                }
            }
        }
        return out;
    }

    /**
     * Centered square views of the grid, largest size first, stopping at the first
     * size that would leave an item outside.
     */
    private static List<ItemStackHandler> handlers(ItemStack[] grid, int max) {
        List<ItemStackHandler> out = new ArrayList<>();
        for (int n = max; n >= 3; n -= 2) {
            // The full 9x9 view is always included, since every slot lies inside it.
            if (n == SIZE) {
                out.add(handler(grid));
                continue;
            }
            // The squares are nested, so once items spill past side n, every smaller side fails
            // too and the scan stops.
            if (!fitsIn(grid, n)) return out;
            // For example, n = 5 gives offset 2, so grid rows and columns 2 to 6 map onto the 5x5
            // view.
            int o = (SIZE - n) / 2;
            ItemStackHandler h = new ItemStackHandler(n * n);
            for (int r = 0; r < n; r++)
                for (int c = 0; c < n; c++)
                    h.setStackInSlot(r * n + c, grid[(r + o) * SIZE + c + o].m_41777_());
            out.add(h);
        }
        return out;
    }

    /** Whether all items sit inside the centered N x N square of the grid. */
    public static boolean fitsIn(ItemStack[] grid, int n) {
        for (int i = 0; i < grid.length; i++)
            if (!grid[i].m_41619_() && !inSquare(i, n)) return false;
        return true;
    }

    /**
     * For example, n = 5 gives offset 2: slot 40 (row 4, column 4) is inside, slot 0 is not.
     */
    public static boolean inSquare(int slot, int n) {
        int o = (SIZE - n) / 2;
        int r = slot / SIZE;
        int c = slot % SIZE;
        return r >= o && r < o + n && c >= o && c < o + n;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private static ITierCraftingRecipe findExtreme(Level level, ItemStackHandler h) {
        // Recipes are tried in the order the manager returns them, and the first match wins.
        for (ITierCraftingRecipe r : (List<ITierCraftingRecipe>) (List) level.m_7465_()
                .m_44013_((RecipeType) ModRecipeTypes.CRAFTING_TABLE_RECIPE.get()))
            if (r.matches(h)) return r;
        return null;
    }

    private static ItemStackHandler handler(ItemStack[] grid) {
        ItemStackHandler h = new ItemStackHandler(GRID);
        for (int i = 0; i < GRID; i++) h.setStackInSlot(i, grid[i].m_41777_());
        return h;
    }

    // --- DE Fusion ---

    @Nullable
    private static IFusionRecipe findFusion(Level level, ItemStack[] grid) {
        ItemStack catalyst = grid[CENTER];
        if (catalyst.m_41619_()) return null;
        List<ItemStack> injectors = injectors(grid);
        // Only IFusionRecipe instances are tested; the first whose catalyst and injectors both
        // match wins.
        for (Recipe<?> r : level.m_7465_().m_44051_()) {
            if (r instanceof IFusionRecipe f && matchFusion(f, catalyst, injectors) != null) return f;
        }
        return null;
    }

    private static List<ItemStack> injectors(ItemStack[] grid) {
        List<ItemStack> list = new ArrayList<>();
        // Injectors are listed in slot order, skipping the center. Both craft and matchFusion use
        // this same order, so assignment indices line up with the list.
        for (int i = 0; i < GRID; i++) if (i != CENTER && !grid[i].m_41619_()) list.add(grid[i]);
        return list;
    }

    /** Maps each injector stack to a distinct recipe ingredient, or null when impossible. */
    private static int @Nullable [] matchFusion(IFusionRecipe recipe, ItemStack catalyst, List<ItemStack> injectors) {
        List<IFusionRecipe.IFusionIngredient> ingredients = recipe.fusionIngredients();
        // Every non-empty, non-center slot must pair with exactly one ingredient, so a single
        // extra item blocks the match.
        if (ingredients.size() != injectors.size()) return null;
        if (!recipe.getCatalyst().test(catalyst)) return null;
        int[] assignment = new int[injectors.size()];
        return assign(ingredients, injectors, 0, new boolean[ingredients.size()], assignment) ? assignment : null;
    }

    private static boolean assign(List<IFusionRecipe.IFusionIngredient> ingredients, List<ItemStack> injectors,
                                  int i, boolean[] used, int[] assignment) {
        // This backtracks rather than taking the first fit. If injector A fits ingredients 0 and 1
        // but B fits only 0, A must give up 0. The worst case grows exponentially with the
        // injector count.
        if (i == injectors.size()) return true;
        for (int j = 0; j < ingredients.size(); j++) {
            if (used[j] || !ingredients.get(j).get().test(injectors.get(i))) continue;
            used[j] = true;
            assignment[i] = j;
            if (assign(ingredients, injectors, i + 1, used, assignment)) return true;
            used[j] = false;
        }
        return false;
    }

    /**
     * Computes the Fusion output through the recipe's own assembly, using a fake
     * inventory built from the grid; falls back to the plain result if that throws.
     */
    private static ItemStack assembleFusion(Level level, IFusionRecipe recipe, ItemStack[] grid) {
        try {
            return recipe.m_5874_(
                    new FakeFusionInventory(grid[CENTER].m_41777_(), injectors(grid)), level.m_9598_());
        } catch (RuntimeException defensive) {
            return recipe.m_8043_(level.m_9598_()).m_41777_();
        }
    }

    /** Minimal in-memory inventory handed to a fusion recipe for result creation. */
    private static final class FakeFusionInventory implements IFusionInventory {
        private ItemStack catalyst;
        private ItemStack output = ItemStack.f_41583_;
        private final List<IFusionInjector> injectors = new ArrayList<>();

        FakeFusionInventory(ItemStack catalyst, List<ItemStack> stacks) {
            this.catalyst = catalyst;
            for (ItemStack s : stacks) this.injectors.add(new FakeInjector(s.m_41777_()));
        }

        @Override public ItemStack getCatalystStack() { return catalyst; }
        @Override public ItemStack getOutputStack() { return output; }
        @Override public void setCatalystStack(ItemStack stack) { catalyst = stack; }
        @Override public void setOutputStack(ItemStack stack) { output = stack; }
        @Override public List<IFusionInjector> getInjectors() { return injectors; }
        @Override public TechLevel getMinimumTier() { return TechLevel.CHAOTIC; }
    }

    /** Top-tier injector with no energy requirement that always validates. */
    private static final class FakeInjector implements IFusionInjector {
        private ItemStack stack;
        private long energy;

        FakeInjector(ItemStack stack) { this.stack = stack; }

        @Override public TechLevel getInjectorTier() { return TechLevel.CHAOTIC; }
        @Override public ItemStack getInjectorStack() { return stack; }
        @Override public void setInjectorStack(ItemStack stack) { this.stack = stack; }
        @Override public long getInjectorEnergy() { return energy; }
        @Override public void setInjectorEnergy(long energy) { this.energy = energy; }
        /**
         * Requirements are ignored, and getEnergyRequirement always reports 0.
         */
        @Override public void setEnergyRequirement(long required, long chargeRate) {}
        @Override public long getEnergyRequirement() { return 0; }
        @Override public boolean validate() { return true; }
    }

    public static boolean isEmpty(ItemStack[] grid) {
        for (ItemStack s : grid) if (!s.m_41619_()) return false;
        return true;
    }
}

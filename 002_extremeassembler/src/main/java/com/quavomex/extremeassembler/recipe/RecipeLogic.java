/*
 * Matches a 9x9 grid of stacks against Avaritia table recipes and Draconic Evolution fusion
 * recipes, and produces what a craft yields. find tries table recipes first, then fusion, where
 * the centre slot is the catalyst and every other non-empty slot is an injector. It returns a
 * Match naming the mode, recipe id and output. craft later looks the recipe up again from that
 * mode and id, re-checks it against the grid, and returns the result followed by any leftovers.
 * Fusion matching pairs injectors with ingredients by backtracking, and outputs are computed
 * through an in-memory fusion inventory built from copies of the grid.
 */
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

public final class RecipeLogic {

    /**
     * The grid is 9 wide and 9 high, so GRID is 81. CENTER is 40, which is row 4, column 4 in
     * row-major order.
     */
    public static final int SIZE = 9;
    public static final int GRID = SIZE * SIZE;
    public static final int CENTER = GRID / 2;

    public enum Mode {
        EXTREME, FUSION
    }

    public record Match(Mode mode, ResourceLocation id, ItemStack output) {
    }

    private RecipeLogic() {
    }

    /**
     * A table match whose assembled output fails the m_41619_ check falls through to the fusion
     * search instead of returning. A grid that is entirely empty returns null straight away.
     */
    @Nullable
    public static Match find(Level level, ItemStack[] grid) {
        if (isEmpty(grid)) {
            return null;
        }
        var extreme = findExtreme(level, grid);
        if (extreme != null) {
            var out = extreme.assemble(handler(grid));
            if (!out.m_41619_()) {
                return new Match(Mode.EXTREME, extreme.m_6423_(), out);
            }
        }
        var fusion = findFusion(level, grid);
        if (fusion != null) {
            var out = assembleFusion(level, fusion, grid);
            if (!out.m_41619_()) {
                return new Match(Mode.FUSION, fusion.m_6423_(), out);
            }
        }
        return null;
    }

    /**
     * Returns null when the id is unknown or when the recipe found is not of the kind that mode
     * expects.
     */
    @Nullable
    public static Recipe<?> byId(Level level, Mode mode, ResourceLocation id) {
        Recipe<?> r = level.m_7465_().m_44043_(id).orElse(null);
        return mode == Mode.EXTREME
                ? (r instanceof ITierCraftingRecipe ? r : null)
                : (r instanceof IFusionRecipe ? r : null);
    }

    /**
     * Returns an empty list when the recipe is gone or no longer matches the current grid.
     * Otherwise the first element is the crafted output.
     */
    public static List<ItemStack> craft(Level level, Mode mode, ResourceLocation id, ItemStack[] grid) {
        var out = new ArrayList<ItemStack>();
        var recipe = byId(level, mode, id);
        if (recipe instanceof ITierCraftingRecipe extreme) {
            var h = handler(grid);
            if (!extreme.matches(h)) {
                return out;
            }
            out.add(extreme.assemble(h));
            // Only non-empty remainders are added, each as a copy.
            for (var rem : extreme.getRemainingItems(h)) {
                if (!rem.m_41619_()) {
                    out.add(rem.m_41777_());
                }
            }
        } else if (recipe instanceof IFusionRecipe fusion) {
            var injectors = injectors(grid);
            var assignment = matchFusion(fusion, grid[CENTER], injectors);
            if (assignment == null) {
                return out;
            }
            out.add(assembleFusion(level, fusion, grid));
            var ingredients = fusion.fusionIngredients();
            for (int i = 0; i < injectors.size(); i++) {
                var stack = injectors.get(i);
                // assignment[i] is the ingredient paired with injector i. When that ingredient's
                // consume() is false, a copy of the injector stack is handed back. When it is
                // true, the stack's crafting remainder is handed back, if it has one.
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
     * Raw casts let the recipe list of the Avaritia table type be iterated as ITierCraftingRecipe.
     * The first recipe that matches, in list order, wins.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Nullable
    private static ITierCraftingRecipe findExtreme(Level level, ItemStack[] grid) {
        var h = handler(grid);
        for (ITierCraftingRecipe r : (List<ITierCraftingRecipe>) (List) level.m_7465_()
                .m_44013_((RecipeType) ModRecipeTypes.CRAFTING_TABLE_RECIPE.get())) {
            if (r.matches(h)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Builds an 81-slot handler holding copies of the grid, so matches and assemble cannot change
     * the caller's stacks. The grid needs at least GRID entries, and none of them may be null.
     */
    private static ItemStackHandler handler(ItemStack[] grid) {
        var h = new ItemStackHandler(GRID);
        for (int i = 0; i < GRID; i++) {
            h.setStackInSlot(i, grid[i].m_41777_());
        }
        return h;
    }

    /**
     * Scans every recipe from m_44051_ and keeps the first fusion recipe whose catalyst and
     * injectors fit. An empty centre slot ends the search at once.
     */
    @Nullable
    private static IFusionRecipe findFusion(Level level, ItemStack[] grid) {
        var catalyst = grid[CENTER];
        if (catalyst.m_41619_()) {
            return null;
        }
        var injectors = injectors(grid);
        for (var r : level.m_7465_().m_44051_()) {
            if (r instanceof IFusionRecipe f && matchFusion(f, catalyst, injectors) != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Collects the non-empty stacks in row-major order, skipping CENTER. The list holds the grid's
     * own stack references, not copies.
     */
    private static List<ItemStack> injectors(ItemStack[] grid) {
        var list = new ArrayList<ItemStack>();
        for (int i = 0; i < GRID; i++) {
            if (i != CENTER && !grid[i].m_41619_()) {
                list.add(grid[i]);
            }
        }
        return list;
    }

    /**
     * The number of ingredients must equal the number of injectors exactly, and the centre stack
     * must pass the catalyst test. Example: ingredient A accepts X or Y, ingredient B accepts only
     * X, and the injectors are [X, Y]. X first takes A, Y then fails B, so the search backtracks,
     * gives X to B and Y to A, and returns assignment [1, 0].
     */
    private static int @Nullable [] matchFusion(IFusionRecipe recipe, ItemStack catalyst, List<ItemStack> injectors) {
        var ingredients = recipe.fusionIngredients();
        if (ingredients.size() != injectors.size() || !recipe.getCatalyst().test(catalyst)) {
            return null;
        }
        var assignment = new int[injectors.size()];
        return assign(ingredients, injectors, 0, new boolean[ingredients.size()], assignment) ? assignment : null;
    }

    // Backtracking search pairing each injector stack with a distinct unused ingredient.
    private static boolean assign(List<IFusionRecipe.IFusionIngredient> ingredients, List<ItemStack> injectors, int i,
            boolean[] used, int[] assignment) {
        if (i == injectors.size()) {
            return true;
        }
        for (int j = 0; j < ingredients.size(); j++) {
            if (!used[j] && ingredients.get(j).get().test(injectors.get(i))) {
                used[j] = true;
                assignment[i] = j;
                if (assign(ingredients, injectors, i + 1, used, assignment)) {
                    return true;
                }
                // Frees ingredient j so a later injector, or another choice for this one, can
                // still use it.
                used[j] = false;
            }
        }
        return false;
    }

    /**
     * The catalyst and each injector are copied before the recipe sees them. If the recipe's
     * m_5874_ throws a RuntimeException, the result falls back to a copy of m_8043_.
     */
    private static ItemStack assembleFusion(Level level, IFusionRecipe recipe, ItemStack[] grid) {
        try {
            return recipe.m_5874_(new FakeFusionInventory(grid[CENTER].m_41777_(), injectors(grid)),
                    level.m_9598_());
        } catch (RuntimeException e) {
            return recipe.m_8043_(level.m_9598_()).m_41777_();
        }
    }

    /**
     * A zero-length array also counts as empty.
     */
    public static boolean isEmpty(ItemStack[] grid) {
        for (var s : grid) {
            if (!s.m_41619_()) {
                return false;
            }
        }
        return true;
    }

    /**
     * In-memory fusion inventory. Its output starts as f_41583_, setters keep whatever the recipe
     * writes, and it reports CHAOTIC as the minimum tier.
     */
    private static final class FakeFusionInventory implements IFusionInventory {

        private ItemStack catalyst;
        private ItemStack output = ItemStack.f_41583_;
        private final List<IFusionInjector> injectors = new ArrayList<>();

        FakeFusionInventory(ItemStack catalyst, List<ItemStack> stacks) {
            this.catalyst = catalyst;
            for (var s : stacks) {
                injectors.add(new FakeInjector(s.m_41777_()));
            }
        }

        @Override
        public ItemStack getCatalystStack() {
            return catalyst;
        }

        @Override
        public ItemStack getOutputStack() {
            return output;
        }

        @Override
        public void setCatalystStack(ItemStack stack) {
            this.catalyst = stack;
        }

        @Override
        public void setOutputStack(ItemStack stack) {
            this.output = stack;
        }

        @Override
        public List<IFusionInjector> getInjectors() {
            return injectors;
        }

        @Override
        public TechLevel getMinimumTier() {
            return TechLevel.CHAOTIC;
        }
    }

    /**
     * In-memory injector at CHAOTIC tier. It stores the energy it is given, ignores
     * setEnergyRequirement, always reports a requirement of 0, and always validates.
     */
    private static final class FakeInjector implements IFusionInjector {

        private ItemStack stack;
        private long energy;

        FakeInjector(ItemStack stack) {
            this.stack = stack;
        }

        @Override
        public TechLevel getInjectorTier() {
            return TechLevel.CHAOTIC;
        }

        @Override
        public ItemStack getInjectorStack() {
            return stack;
        }

        @Override
        public void setInjectorStack(ItemStack stack) {
            this.stack = stack;
        }

        @Override
        public long getInjectorEnergy() {
            return energy;
        }

        @Override
        public void setInjectorEnergy(long energy) {
            this.energy = energy;
        }

        @Override
        public void setEnergyRequirement(long required, long chargeRate) {
        }

        @Override
        public long getEnergyRequirement() {
            return 0;
        }

        @Override
        public boolean validate() {
            return true;
        }
    }
}

/*
 * Checks RecipeLogic and GridLayouts on the 9-by-9 grid, where slot = row * 9 + col and slot 40 is
 * the middle. find matches a grid to an extreme or a fusion recipe and gives its mode, id and
 * output; craft gives the output and leftovers for a given mode and id; byId looks a recipe up by
 * mode and id. The grids and recipes come from the Fixture; the layout test also builds a shaped
 * 2x2 recipe and a local shapeless one.
 */
package com.quavomex.extremeassembler.recipe;

import static com.quavomex.extremeassembler.recipe.RecipeLogic.Mode.EXTREME;
import static com.quavomex.extremeassembler.recipe.RecipeLogic.Mode.FUSION;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.quavomex.extremeassembler.Fixture;

import committee.nova.mods.avaritia.common.crafting.recipe.ITierCraftingRecipe;
import committee.nova.mods.avaritia.common.crafting.recipe.ShapedTableCraftingRecipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.items.IItemHandler;

import org.junit.jupiter.api.Test;

class RecipeTest {

    /**
     * Shared by the hand-built recipes in the layout test.
     */
    private static final Ingredient DIAMOND = Ingredient.of(Items.DIAMOND);

    /** The filled slots of a grid, as "slot item". */
    private static List<String> filled(ItemStack[] grid) {
        // Slots are listed in ascending index with empty ones skipped, so layout assertions
        // compare exact positions.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.length; i++) {
            if (!grid[i].m_41619_()) {
                out.add(i + " " + grid[i].m_41720_());
            }
        }
        return out;
    }

    @Test
    void anExtremeRecipeInTheMiddleOfTheGridMatchesThroughACenteredSquareView() {
        Fixture f = new Fixture();
        RecipeLogic.Match match = RecipeLogic.find(f.level, Fixture.starGrid());
        assertEquals(List.of(EXTREME, Fixture.STAR, "1 nether_star"),
                List.of(match.mode(), match.id(), match.output().toString()));
        ItemStack[] stray = Fixture.starGrid();
        // A diamond in corner slot 0, outside the recipe's area, makes the grid no longer match at
        // all.
        stray[0] = new ItemStack(Items.DIAMOND);
        assertNull(RecipeLogic.find(f.level, stray));
    }

    @Test
    void fusionPairsEachInjectorWithADistinctIngredientWhateverTheirOrder() {
        Fixture f = new Fixture();
        assertEquals(Fixture.FUSED_STAR, RecipeLogic.find(f.level, Fixture.fusionGrid(Items.GOLD_INGOT, Items.IRON_INGOT)).id());
        assertEquals(Fixture.FUSED_STAR, RecipeLogic.find(f.level, Fixture.fusionGrid(Items.IRON_INGOT, Items.GOLD_INGOT)).id());
        // Two gold ingots fail although two injectors are filled, since one ingredient cannot be
        // used for both.
        assertNull(RecipeLogic.find(f.level, Fixture.fusionGrid(Items.GOLD_INGOT, Items.GOLD_INGOT)));
        assertNull(RecipeLogic.find(f.level, Fixture.fusionGrid(Items.GOLD_INGOT, Items.IRON_INGOT), 7),
                "fusion needs the whole grid");
    }

    @Test
    void craftReturnsRemaindersAndUnconsumedInjectorsAndNothingWhenTheGridNoLongerMatches() {
        Fixture f = new Fixture();
        // The result comes first, then the recipe's leftover bucket.
        assertEquals("[1 nether_star, 1 bucket]",
                RecipeLogic.craft(f.level, EXTREME, Fixture.STAR, Fixture.starGrid()).toString());
        // The iron injector is returned, so the fused star recipe must leave that ingredient
        // unconsumed.
        assertEquals("[1 nether_star, 1 iron_ingot]", RecipeLogic.craft(f.level, FUSION, Fixture.FUSED_STAR,
                Fixture.fusionGrid(Items.IRON_INGOT, Items.GOLD_INGOT)).toString());
        // A grid that no longer matches gives an empty list, not null.
        assertEquals(List.of(), RecipeLogic.craft(f.level, EXTREME, Fixture.STAR,
                Fixture.fusionGrid(Items.IRON_INGOT, Items.GOLD_INGOT)));
    }

    @Test
    void byIdOfTheWrongModeGivesNone() {
        Fixture f = new Fixture();
        // The id must belong to a recipe of the asked mode; a known id under the other mode gives
        // null.
        assertNotNull(RecipeLogic.byId(f.level, EXTREME, Fixture.STAR));
        assertNull(RecipeLogic.byId(f.level, FUSION, Fixture.STAR));
        assertNull(RecipeLogic.byId(f.level, EXTREME, Fixture.FUSED_STAR));
    }

    @Test
    void layoutsCenterShapedRecipesInTheSmallestTableShapelessOnesInASquareAndTheCatalystInTheMiddle() {
        // Built and discarded, so only its constructor's work matters here.
        new Fixture();
        ShapedTableCraftingRecipe twoByTwo = new ShapedTableCraftingRecipe(
                new ResourceLocation("avaritia", "small"), 2, 2, Collections.nCopies(4, DIAMOND), ItemStack.f_41583_);
        // Slot 30 is row 3, column 3: the 2x2 fills the top-left corner of the middle 3x3 (rows
        // and columns 3 to 5).
        assertEquals(List.of("30 diamond", "31 diamond", "39 diamond", "40 diamond"),
                filled(GridLayouts.extreme(twoByTwo)));
        // Five ingredients go row by row, three to a row, starting at slot 30.
        assertEquals(List.of("30 diamond", "31 diamond", "32 diamond", "39 diamond", "40 diamond"),
                filled(GridLayouts.extreme(new Shapeless(Collections.nCopies(5, DIAMOND)))));
        // The catalyst goes in the middle slot 40 and the injectors fill from slot 0 in order.
        assertEquals(List.of("0 gold_ingot", "1 iron_ingot", "40 diamond"),
                filled(GridLayouts.fusion(Fixture.fusedStar())));
    }

    /** A shapeless table recipe, as Avaritia has beside its shaped one; only its ingredients are laid out. */
    private record Shapeless(List<Ingredient> m_7527_) implements ITierCraftingRecipe {
        /**
         * Fixed returns satisfy the interface; the record component's accessor implements the
         * interface method of the same name that supplies the ingredients.
         */
        @Override public boolean matches(IItemHandler inventory) { return false; }
        @Override public ItemStack assemble(IItemHandler inventory) { return ItemStack.f_41583_; }
        @Override public List<ItemStack> getRemainingItems(IItemHandler inventory) { return List.of(); }
        @Override public ResourceLocation m_6423_() { return null; }
        @Override public RecipeType<?> getType() { return null; }
        @Override public ItemStack m_5874_(Container c, RegistryAccess a) { return ItemStack.f_41583_; }
        @Override public ItemStack m_8043_(RegistryAccess a) { return ItemStack.f_41583_; }
    }
}

/*
 * Turns an Extreme or Fusion recipe grid into an AE2 crafting pattern. encode writes the mode,
 * recipe id, occupied grid slots and output into a pattern item's tag, and decode reads them back
 * into an ExtremePattern. The constructor collapses the grid into one input per distinct item key,
 * each with a multiplier equal to its summed count, and a single output. Fields are fixed after
 * construction, and identity depends on the definition key alone.
 */
package com.quavomex.extremeassembler.pattern;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;

import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.recipe.RecipeLogic;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Encoded pattern for AE2: inputs = grid ingredients merged per item with their total count,
 * output = the result stack; the recipe id is kept to re-resolve the recipe.
 */
public final class ExtremePattern implements IPatternDetails {

    /**
     * The key of the pattern item itself; equals and hashCode use only this.
     */
    private final AEItemKey definition;
    private final RecipeLogic.Mode mode;
    private final ResourceLocation recipeId;
    /**
     * Keeps the full slot layout, which the merged inputs lose, so grid() can hand out the
     * original arrangement.
     */
    private final ItemStack[] grid;
    private final ItemStack output;
    private final IInput[] inputs;
    private final GenericStack[] outputs;

    private ExtremePattern(AEItemKey definition, RecipeLogic.Mode mode, ResourceLocation recipeId,
                           ItemStack[] grid, ItemStack output) {
        this.definition = definition;
        this.mode = mode;
        this.recipeId = recipeId;
        this.grid = grid;
        this.output = output;

        // LinkedHashMap keeps first-seen order. For example, a diamond in slots 0 and 5 and gold
        // in slot 3 produce inputs diamond with multiplier 2, then gold with multiplier 1.
        Map<AEItemKey, Long> merged = new LinkedHashMap<>();
        for (ItemStack s : grid) {
            if (!s.m_41619_()) merged.merge(AEItemKey.of(s), (long) s.m_41613_(), Long::sum);
        }
        // Every GenericStack carries amount 1 and the real count goes into the multiplier, so AE2
        // requests multiplier units of that key per craft.
        this.inputs = merged.entrySet().stream()
                .map(e -> new Input(new GenericStack(e.getKey(), 1L), e.getValue()))
                .toArray(IInput[]::new);
        this.outputs = new GenericStack[]{GenericStack.fromItemStack(output)};
    }

    /** Encodes into a pattern stack; empty slots are skipped, each entry keeps one item and its slot index as a byte. */
    public static ItemStack encode(RecipeLogic.Match match, ItemStack[] grid) {
        ItemStack stack = new ItemStack(ExtremeAssembler.PATTERN.get());
        CompoundTag tag = stack.m_41784_();
        // Mode is stored by enum name and read back with valueOf. An unknown name throws during
        // decode and yields null.
        tag.m_128359_("Mode", match.mode().name());
        tag.m_128359_("Recipe", match.id().toString());

        ListTag list = new ListTag();
        for (int i = 0; i < grid.length; i++) {
            if (!grid[i].m_41619_()) {
                CompoundTag e = grid[i].m_255036_(1).m_41739_(new CompoundTag());
                // The index is stored as a byte; readGrid masks it with 0xFF, so indices 0–255
                // round-trip.
                e.m_128344_("Slot", (byte) i);
                list.add(e);
            }
        }
        tag.m_128365_("Grid", list);
        // Out stores the whole output stack, count included, which becomes the pattern's single
        // output.
        tag.m_128365_("Out", match.output().m_41739_(new CompoundTag()));
        return stack;
    }

    /** Just checks for the data (without re-resolving the recipe — that's decode's job). */
    public static boolean hasData(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("Recipe") && tag.m_128441_("Out");
    }

    /** Re-resolves the recipe; null if it can no longer be found / data corrupted. */
    @Nullable
    public static ExtremePattern decode(AEItemKey what, @Nullable Level level) {
        CompoundTag tag = what.getTag();
        if (tag == null || !tag.m_128441_("Recipe")) return null;
        try {
            RecipeLogic.Mode mode = RecipeLogic.Mode.valueOf(tag.m_128461_("Mode"));
            ResourceLocation id = new ResourceLocation(tag.m_128461_("Recipe"));
            ItemStack[] grid = readGrid(tag);
            ItemStack out = ItemStack.m_41712_(tag.m_128469_("Out"));
            if (out.m_41619_() || RecipeLogic.isEmpty(grid)) return null;
            // With a level given: if the recipe no longer exists → null
            if (level != null && RecipeLogic.byId(level, mode, id) == null) return null;
            return new ExtremePattern(what, mode, id, grid, out);
        } catch (RuntimeException e) {
            return null; // corrupted data → no pattern
        }
    }

    public static ItemStack[] readGrid(CompoundTag tag) {
        // Pre-filling with the empty stack keeps absent slots non-null, since the constructor and
        // grid() call methods on every element.
        ItemStack[] grid = new ItemStack[RecipeLogic.GRID];
        Arrays.fill(grid, ItemStack.f_41583_);
        // Type 10 is the NBT compound tag, so list entries of any other type are not read.
        ListTag list = tag.m_128437_("Grid", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            int slot = e.m_128445_("Slot") & 0xFF;
            // Entries whose slot falls outside the grid are dropped silently.
            if (slot < grid.length) grid[slot] = ItemStack.m_41712_(e);
        }
        return grid;
    }

    public RecipeLogic.Mode mode() { return mode; }

    public ResourceLocation recipeId() { return recipeId; }

    public ItemStack output() { return output; }

    /**
     * Copies each stack so that callers cannot change the pattern's stored grid.
     */
    public ItemStack[] grid() {
        ItemStack[] copy = new ItemStack[grid.length];
        for (int i = 0; i < grid.length; i++) copy[i] = grid[i].m_41777_();
        return copy;
    }

    @Override
    public AEItemKey getDefinition() { return definition; }

    @Override
    public IInput[] getInputs() { return inputs; }

    @Override
    public GenericStack[] getOutputs() { return outputs; }

    @Override
    public boolean equals(Object o) {
        // Two patterns decoded from the same key are equal, even if they were decoded at different
        // times or against different levels.
        return o instanceof ExtremePattern p && p.definition.equals(definition);
    }

    @Override
    public int hashCode() {
        return definition.hashCode();
    }

    /** One item kind per input; the multiplier is its total count in the grid. */
    private record Input(GenericStack stack, long multiplier) implements IInput {
        @Override
        public GenericStack[] getPossibleInputs() {
            return new GenericStack[]{stack};
        }

        @Override
        public long getMultiplier() {
            return multiplier;
        }

        @Override
        public boolean isValid(AEKey input, Level level) {
            // Accepts only the exact key; no substitute items match.
            return stack.what().equals(input);
        }

        @Nullable
        @Override
        public AEKey getRemainingKey(AEKey template) {
            // Returns null for every template.
            return null;
        }
    }
}

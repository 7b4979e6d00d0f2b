/*
 * Runs an AE2 grid node that advertises the extreme patterns stored in its 36 slots as crafting
 * patterns. When the network pushes one, a free adjacent assembler is found by rotating through
 * the six faces, a flat amount of AE is drawn, and the pattern's definition stack is queued on
 * that assembler as a job. Stacks handed to accept wait in a buffer that serverTick drains into ME
 * storage, keeping any part that does not fit. Patterns, buffer and node state are written to and
 * read back from NBT. The node is created on the first tick and destroyed on removal or chunk
 * unload.
 */
package com.quavomex.extremeassembler.provider;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;
import appeng.api.crafting.IPatternDetails;
import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.networking.GridFlags;
import appeng.api.networking.GridHelper;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionHost;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.assembler.AssemblerBlockEntity;
import com.quavomex.extremeassembler.pattern.ExtremePattern;
import com.quavomex.extremeassembler.pattern.ExtremePatternItem;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extreme-pattern provider. An AE2 {@link ICraftingProvider} the network routes
 * jobs to by pattern. "Pushing" a pattern hands the job to one of the adjacent
 * assemblers and draws a flat amount of AE power; when no assembler is free the
 * pattern is refused. Finished items park in a small buffer and are inserted
 * back into the network on each server tick.
 *
 * <p>Every face of the block is checked for an assembler ({@link #freeAssembler()}).
 */
public class ProviderBlockEntity extends BlockEntity implements IInWorldGridNodeHost,
        ICraftingProvider, IActionHost, MenuProvider {

    /**
     * Public so other code can size itself to the pattern inventory.
     */
    public static final int PATTERN_SLOTS = 36;
    private static final double CRAFT_POWER = 20000.0;   // AE drawn per dispatched job
    /**
     * Limits the number of buffered stack entries, not the item count; pushPattern and isBusy both
     * refuse once 64 entries are waiting.
     */
    private static final int MAX_BUFFER = 64;
    /**
     * All six directions; this array's order is the round-robin order.
     */
    private static final Direction[] SIDES = Direction.values();

    /**
     * Each slot holds a single encoded extreme pattern. Any change marks the block dirty and asks
     * AE2 to re-read getAvailablePatterns.
     */
    private final ItemStackHandler patterns = new ItemStackHandler(PATTERN_SLOTS) {
        @Override public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return isExtremePattern(stack);
        }
        @Override public int getSlotLimit(int slot) { return 1; }
        @Override protected void onContentsChanged(int slot) {
            setChanged();
            ICraftingProvider.requestUpdate(node);
        }
    };

    private final IManagedGridNode node;
    private final List<ItemStack> buffer = new ArrayList<>();
    /**
     * Index into SIDES where the next assembler search starts. It is not saved, so it starts at 0
     * again after a load.
     */
    private int nextSide; // round-robin so load spreads across assemblers

    public ProviderBlockEntity(BlockPos pos, BlockState state) {
        super(ExtremeAssembler.PROVIDER_BE.get(), pos, state);
        // Needs a channel, idles at 4 AE per tick, connects on every face and publishes this block
        // as a crafting provider service.
        this.node = GridHelper.createManagedNode(this, Listener.INSTANCE)
                .setFlags(GridFlags.REQUIRE_CHANNEL)
                .setIdlePowerUsage(4.0)
                .setInWorldNode(true)
                .setExposedOnSides(EnumSet.allOf(Direction.class))
                .setVisualRepresentation(state.getBlock())
                .addService(ICraftingProvider.class, this);
    }

    /** True for an encoded extreme pattern. */
    public static boolean isExtremePattern(ItemStack stack) {
        // Both checks are needed: the item class alone does not prove the stack carries encoded
        // pattern data.
        return stack.getItem() instanceof ExtremePatternItem && PatternDetailsHelper.isEncodedPattern(stack);
    }

    public ItemStackHandler patterns() { return patterns; }
    public boolean online() { return node.isActive(); }

    /** Number of assemblers adjacent to this provider. */
    public int assemblerCount() {
        int n = 0;
        // Before the block entity is attached to a level there is nothing to scan.
        if (level == null) return 0;
        for (Direction d : SIDES) if (level.getBlockEntity(worldPosition.relative(d)) instanceof AssemblerBlockEntity) n++;
        return n;
    }

    // ---- grid lifecycle ----

    @Override
    public void onLoad() {
        super.onLoad();
        // Node creation is deferred to the first tick, when level and position are available.
        GridHelper.onFirstTick(this, be -> be.node.create(be.getLevel(), be.getBlockPos()));
    }

    @Override
    public void setRemoved() {
        super.setRemoved();
        // Destroying the node here and on chunk unload removes it from the grid before the block
        // entity goes away.
        node.destroy();
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        node.destroy();
    }

    // ---- IInWorldGridNodeHost ----

    @Nullable @Override public IGridNode getGridNode(Direction dir) { return node.getNode(); }

    // ---- IActionHost ----

    @Nullable @Override public IGridNode getActionableNode() { return node.getNode(); }

    // ---- ICraftingProvider ----

    @Override
    public List<IPatternDetails> getAvailablePatterns() {
        List<IPatternDetails> list = new ArrayList<>();
        if (level == null) return list;
        for (int i = 0; i < patterns.getSlots(); i++) {
            // An empty or undecodable slot yields no ExtremePattern, and the instanceof check
            // drops it along with other pattern kinds.
            IPatternDetails d = PatternDetailsHelper.decodePattern(patterns.getStackInSlot(i), level);
            if (d instanceof ExtremePattern) list.add(d);
        }
        return list;
    }

    @Override
    public boolean pushPattern(IPatternDetails pattern, KeyCounter[] inputs) {
        // The supplied inputs are not used; only the pattern's definition stack becomes the job.
        if (!(pattern instanceof ExtremePattern p) || !node.isActive() || buffer.size() >= MAX_BUFFER) return false;
        AssemblerBlockEntity target = freeAssembler();
        // freeAssembler runs before drawPower, so no power is taken when every assembler is busy.
        // The cursor still advances if the power draw then fails.
        if (target == null || !drawPower()) return false;
        target.addJob(p.getDefinition().toStack());
        return true;
    }

    @Override
    public boolean isBusy() {
        // freeAssembler moves nextSide on success. Restoring it keeps this probe from skipping the
        // assembler that the following push should pick.
        int cursor = nextSide; // only a look: AE2 asks before every push, which must still rotate
        boolean busy = buffer.size() >= MAX_BUFFER || freeAssembler() == null;
        nextSide = cursor;
        return busy;
    }

    @Nullable
    private AssemblerBlockEntity freeAssembler() {
        if (level == null) return null;
        for (int i = 0; i < SIDES.length; i++) {
            // Example: with nextSide = 4, sides 4, 5, 0, 1, 2, 3 are tried in that order. If side
            // 5 is the first free one, nextSide becomes 0.
            int side = (nextSide + i) % SIDES.length;
            if (level.getBlockEntity(worldPosition.relative(SIDES[side])) instanceof AssemblerBlockEntity a && !a.isBusy()) {
                nextSide = (side + 1) % SIDES.length;
                return a;
            }
        }
        return null;
    }

    /** Flat per-job AE power. */
    private boolean drawPower() {
        IGrid grid = node.getGrid();
        if (grid == null) return false;
        IEnergyService energy = grid.getEnergyService();
        // Simulating first leaves grid energy untouched when the full amount is unavailable. The
        // 0.01 margin absorbs floating-point shortfall, so 19999.995 still counts as enough.
        double ok = energy.extractAEPower(CRAFT_POWER, Actionable.SIMULATE, PowerMultiplier.CONFIG);
        if (ok < CRAFT_POWER - 0.01) return false;
        energy.extractAEPower(CRAFT_POWER, Actionable.MODULATE, PowerMultiplier.CONFIG);
        return true;
    }

    // ---- finished-item drain ----

    public void accept(ItemStack stack) {
        // Empty stacks are ignored so they never take up a buffer entry.
        if (stack.isEmpty()) return;
        buffer.add(stack);
        setChanged();
    }

    public void serverTick() {
        if (buffer.isEmpty() || !node.isActive()) return;
        IGrid grid = node.getGrid();
        if (grid == null) return;
        MEStorage storage = grid.getStorageService().getInventory();
        IActionSource src = IActionSource.ofMachine(this);
        // Walking backwards lets remove(i) run without shifting entries not yet visited. A partial
        // insert shrinks the stack, and the remainder is retried next tick. The int cast holds
        // because inserted is below the stack's count there.
        for (int i = buffer.size() - 1; i >= 0; i--) {
            ItemStack s = buffer.get(i);
            long inserted = storage.insert(AEItemKey.of(s), s.getCount(), Actionable.MODULATE, src);
            if (inserted >= s.getCount()) buffer.remove(i);
            else if (inserted > 0) s.shrink((int) inserted);
        }
        // Runs on every tick that had buffered items, even when nothing was inserted.
        setChanged();
    }

    // ---- items dropped on break ----

    public void dropContents() {
        if (level == null) return;
        double x = worldPosition.getX(), y = worldPosition.getY(), z = worldPosition.getZ();
        for (int i = 0; i < patterns.getSlots(); i++) Containers.dropItemStack(level, x, y, z, patterns.getStackInSlot(i));
        for (ItemStack s : buffer) Containers.dropItemStack(level, x, y, z, s);
        // Clearing the buffer stops its stacks from being dropped again or saved with the block.
        buffer.clear();
    }

    // ---- save ----

    @Override
    protected void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        tag.put("Patterns", patterns.serializeNBT());
        ListTag buf = new ListTag();
        for (ItemStack s : buffer) {
            CompoundTag e = s.save(new CompoundTag());
            // The count is stored separately, and load sets it again after ItemStack.of,
            // overriding the count that method reads.
            e.putInt("FullCount", s.getCount());
            buf.add(e);
        }
        tag.put("Buffer", buf);
        node.saveToNBT(tag);
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        patterns.deserializeNBT(tag.getCompound("Patterns"));
        buffer.clear();
        // 10 is the NBT compound tag type, so only compound entries are read.
        ListTag buf = tag.getList("Buffer", 10);
        for (int i = 0; i < buf.size(); i++) {
            CompoundTag e = buf.getCompound(i);
            ItemStack s = ItemStack.of(e);
            s.setCount(e.getInt("FullCount"));
            // Entries that load as empty, for example with a count of 0, are discarded.
            if (!s.isEmpty()) buffer.add(s);
        }
        node.loadFromNBT(tag);
    }

    // ---- MenuProvider ----

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.extremeassembler.extreme_pattern_provider");
    }

    @Nullable @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new ProviderMenu(id, inv, this);
    }

    /**
     * Single shared listener; it marks the owning block entity dirty whenever the node reports
     * state that needs saving.
     */
    private enum Listener implements IGridNodeListener<ProviderBlockEntity> {
        INSTANCE;
        @Override public void onSaveChanges(ProviderBlockEntity be, IGridNode node) { be.setChanged(); }
    }
}

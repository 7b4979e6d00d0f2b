/*
 * Holds up to 36 encoded Extreme patterns and offers the ones that decode to ExtremePattern to the
 * ME grid through its own channel-requiring grid node. When the grid pushes a pattern, it picks a
 * non-busy AssemblerBlockEntity on one of the six adjacent positions, draws power from the grid,
 * and queues the pattern definition's stack as a job there. Results come back through accept into
 * an in-memory list, and serverTick inserts them into grid storage while keeping partial
 * remainders. The cursor nextSide is shared by freeAssembler, pushPattern and isBusy. The node
 * must be created on the first tick and destroyed on removal or chunk unload, and both the
 * patterns and the buffer are saved to NBT.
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
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Extreme Pattern Provider, the ME-network bridge.
 *
 * <p>It exposes an ICraftingProvider service on its own grid node, but does no crafting
 * itself. pushPattern picks a free Extreme Assembler adjacent to the provider, rotating
 * over the sides, and queues the pattern's stack there.
 *
 * <p>Finished items are handed back through accept() into the buffer, and serverTick()
 * drains the buffer into the ME network; any item the network cannot accept yet stays
 * buffered (and persists).
 */
public class ProviderBlockEntity extends BlockEntity implements IInWorldGridNodeHost,
        ICraftingProvider, IActionHost, MenuProvider {
    /**
     * Also sizes the menu's 4 by 9 pattern grid, which ProviderMenu reads through its own SLOTS
     * constant.
     */
    public static final int PATTERN_SLOTS = 36;
    /**
     * Counts buffered entries, not items; pushPattern and isBusy stop at 64, but accept has no
     * limit, so jobs already queued can still add entries past it.
     */
    private static final int MAX_BUFFER = 64;
    /**
     * AE energy taken from the grid for each pushed pattern, scaled by the CONFIG multiplier.
     */
    private static final double CRAFT_POWER = 500.0;
    /**
     * All six directions in enum order; nextSide indexes into this array.
     */
    private static final Direction[] SIDES = Direction.values();

    /**
     * Only stacks that pass isExtremePattern are accepted, and each slot holds a single one.
     */
    private final ItemStackHandler patterns = new ItemStackHandler(PATTERN_SLOTS) {
        @Override
        public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            return isExtremePattern(stack);
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
            // Asks the grid to read getAvailablePatterns again, so adding or removing a pattern
            // changes what the network can craft.
            ICraftingProvider.requestUpdate(node);
        }
    };

    private final IManagedGridNode node;
    private final List<ItemStack> buffer = new ArrayList<>();
    /** Round-robin cursor, so pushes rotate over the adjacent assemblers. */
    private int nextSide;

    public ProviderBlockEntity(BlockPos pos, BlockState state) {
        super(ExtremeAssembler.PROVIDER_BE.get(), pos, state);
        // The node needs a channel, idles at 4 AE per tick, connects on every side and registers
        // this object as the crafting provider service.
        this.node = GridHelper.createManagedNode(this, Listener.INSTANCE)
                .setFlags(GridFlags.REQUIRE_CHANNEL)
                .setIdlePowerUsage(4)
                .setInWorldNode(true)
                .setExposedOnSides(EnumSet.allOf(Direction.class))
                .setVisualRepresentation(state.m_60734_())
                .addService(ICraftingProvider.class, this);
    }

    /**
     * Checks both the item class and that AE2 can read the stack as an encoded pattern; the
     * client-side menu handler checks only the item class.
     */
    public static boolean isExtremePattern(ItemStack stack) {
        return stack.m_41720_() instanceof ExtremePatternItem && PatternDetailsHelper.isEncodedPattern(stack);
    }

    public ItemStackHandler patterns() {
        return patterns;
    }

    public boolean online() {
        return node.isActive();
    }

    /**
     * Counts adjacent assemblers whether or not they are busy; the menu shows this number as its
     * status.
     */
    public int assemblerCount() {
        int n = 0;
        if (f_58857_ != null) {
            for (Direction d : SIDES) {
                if (f_58857_.m_7702_(f_58858_.m_121945_(d)) instanceof AssemblerBlockEntity) {
                    n++;
                }
            }
        }
        return n;
    }

    // ---- grid node ----

    @Override
    public void onLoad() {
        super.onLoad();
        // Node creation waits for the first tick, when the level and position are available to
        // pass to create.
        GridHelper.onFirstTick(this, be -> be.node.create(be.m_58904_(), be.m_58899_()));
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        // Destroying the node here and on chunk unload takes it off the grid once the block is no
        // longer present.
        node.destroy();
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        node.destroy();
    }

    @Nullable
    @Override
    public IGridNode getGridNode(Direction dir) {
        // One node serves every side, so the direction is ignored.
        return node.getNode();
    }

    @Nullable
    @Override
    public IGridNode getActionableNode() {
        return node.getNode();
    }

    // ---- crafting provider ----

    @Override
    public List<IPatternDetails> getAvailablePatterns() {
        // Returns an empty list before a level is set; slots that are empty or hold other pattern
        // kinds are left out.
        List<IPatternDetails> list = new ArrayList<>();
        if (f_58857_ == null) {
            return list;
        }
        for (int i = 0; i < patterns.getSlots(); i++) {
            IPatternDetails details = PatternDetailsHelper.decodePattern(patterns.getStackInSlot(i), f_58857_);
            if (details instanceof ExtremePattern) {
                list.add(details);
            }
        }
        return list;
    }

    @Override
    public boolean pushPattern(IPatternDetails pattern, KeyCounter[] inputs) {
        // Rejects patterns of other kinds, an inactive node, and a buffer at MAX_BUFFER entries.
        if (!(pattern instanceof ExtremePattern p) || !node.isActive() || buffer.size() >= MAX_BUFFER) {
            return false;
        }
        // The assembler is chosen before power is drawn, so freeAssembler has already advanced the
        // cursor even when drawPower then returns false.
        AssemblerBlockEntity target = freeAssembler();
        if (target == null || !drawPower()) {
            return false;
        }
        target.addJob(p.getDefinition().toStack());
        return true;
    }

    @Override
    public boolean isBusy() {
        int cursor = nextSide; // only a look: AE2 asks before every push, which must still rotate
        // Busy when the buffer is full or no adjacent assembler is free; the saved cursor is put
        // back afterwards.
        boolean busy = buffer.size() >= MAX_BUFFER || freeAssembler() == null;
        nextSide = cursor;
        return busy;
    }

    /**
     * Scans the six sides starting at nextSide and moves the cursor past the one it returns: with
     * nextSide 4 it checks 4, 5, 0, 1, 2, 3, and a hit on side 5 sets nextSide to 0.
     */
    @Nullable
    private AssemblerBlockEntity freeAssembler() {
        if (f_58857_ == null) {
            return null;
        }
        for (int i = 0; i < SIDES.length; i++) {
            int side = (nextSide + i) % SIDES.length;
            if (f_58857_.m_7702_(f_58858_.m_121945_(SIDES[side])) instanceof AssemblerBlockEntity a && !a.isBusy()) {
                nextSide = (side + 1) % SIDES.length;
                return a;
            }
        }
        return null;
    }

    /**
     * The simulated extraction comes first so the power is taken only when the full amount is
     * there; 0.01 allows for floating-point rounding.
     */
    private boolean drawPower() {
        IGrid grid = node.getGrid();
        if (grid == null) {
            return false;
        }
        IEnergyService energy = grid.getEnergyService();
        if (energy.extractAEPower(CRAFT_POWER, Actionable.SIMULATE, PowerMultiplier.CONFIG) < CRAFT_POWER - 0.01) {
            return false;
        }
        energy.extractAEPower(CRAFT_POWER, Actionable.MODULATE, PowerMultiplier.CONFIG);
        return true;
    }

    // ---- result buffer ----

    /** Queues a result stack for insertion into the ME network. */
    public void accept(ItemStack stack) {
        // Empty stacks are ignored, so the buffer never holds an entry that serverTick would
        // insert as zero items.
        if (stack.m_41619_()) {
            return;
        }
        buffer.add(stack);
        m_6596_();
    }

    /** Drains the buffer into the ME network; leftovers stay for the next tick. */
    public void serverTick() {
        if (buffer.isEmpty() || !node.isActive()) {
            return;
        }
        IGrid grid = node.getGrid();
        if (grid == null) {
            return;
        }
        MEStorage storage = grid.getStorageService().getInventory();
        IActionSource src = IActionSource.ofMachine(this);
        // The loop runs backwards so remove(i) does not shift entries that have not been visited
        // yet. For example, a stack of 100 with 40 inserted shrinks to 60 and stays for the next
        // tick.
        for (int i = buffer.size() - 1; i >= 0; i--) {
            ItemStack s = buffer.get(i);
            long inserted = storage.insert(AEItemKey.of(s), s.m_41613_(), Actionable.MODULATE, src);
            if (inserted >= s.m_41613_()) {
                buffer.remove(i);
            } else if (inserted > 0) {
                s.m_41774_((int) inserted);
            }
        }
        // Called on every pass with a non-empty buffer and an active node, even when nothing was
        // inserted.
        m_6596_();
    }

    /**
     * Spawns each pattern and buffered stack at the block's corner position; only the buffer is
     * cleared, and the patterns handler keeps its stacks.
     */
    public void dropContents() {
        if (f_58857_ == null) {
            return;
        }
        double x = f_58858_.m_123341_();
        double y = f_58858_.m_123342_();
        double z = f_58858_.m_123343_();
        for (int i = 0; i < patterns.getSlots(); i++) {
            Containers.m_18992_(f_58857_, x, y, z, patterns.getStackInSlot(i));
        }
        for (ItemStack s : buffer) {
            Containers.m_18992_(f_58857_, x, y, z, s);
        }
        buffer.clear();
    }

    // ---- persistence ----

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Patterns", patterns.serializeNBT());
        ListTag buf = new ListTag();
        for (ItemStack s : buffer) {
            CompoundTag e = s.m_41739_(new CompoundTag());
            // Each entry keeps the stack's normal tag data plus FullCount, which loading uses to
            // restore the count.
            e.m_128405_("FullCount", s.m_41613_()); // full count kept apart from the stack's own Count tag
            buf.add(e);
        }
        tag.m_128365_("Buffer", buf);
        node.saveToNBT(tag);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        patterns.deserializeNBT(tag.m_128469_("Patterns"));
        buffer.clear();
        // Reads the Buffer list as a list of compound tags; any previous contents are dropped
        // first.
        ListTag buf = tag.m_128437_("Buffer", 10);
        for (int i = 0; i < buf.size(); i++) {
            CompoundTag e = buf.m_128728_(i);
            ItemStack s = ItemStack.m_41712_(e);
            // The count comes from FullCount, and entries that end up empty are not added back.
            s.m_41764_(e.m_128451_("FullCount"));
            if (!s.m_41619_()) {
                buffer.add(s);
            }
        }
        // The grid node restores its own saved data from the same tag.
        node.loadFromNBT(tag);
    }

    // ---- menu ----

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.extremeassembler.extreme_pattern_provider");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        return new ProviderMenu(id, inv, this);
    }

    /**
     * Stateless single listener; when the grid node reports changes to save, it calls m_6596_ on
     * the block entity.
     */
    private enum Listener implements IGridNodeListener<ProviderBlockEntity> {
        INSTANCE;

        @Override
        public void onSaveChanges(ProviderBlockEntity be, IGridNode node) {
            be.m_6596_();
        }
    }
}

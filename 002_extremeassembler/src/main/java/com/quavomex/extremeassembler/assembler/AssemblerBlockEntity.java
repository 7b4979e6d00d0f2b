/*
 * Queues encoded pattern stacks as jobs, ages them all together one step per server tick, and
 * after CRAFT_TICKS turns each into results through RecipeLogic. When decoding or crafting yields
 * nothing, the pattern's stored grid inputs are used instead. Results collect in a buffer that
 * goes whole to the first adjacent provider on a later tick. The front job's "Out" stack is
 * mirrored in display and synced to clients for the renderer only, while jobs and buffer persist
 * in save data. AssemblerMenu reads activeJobs and providerCount live from here.
 */
package com.quavomex.extremeassembler.assembler;

import appeng.api.stacks.AEItemKey;

import com.quavomex.extremeassembler.ExtremeAssembler;
import com.quavomex.extremeassembler.pattern.ExtremePattern;
import com.quavomex.extremeassembler.provider.ProviderBlockEntity;
import com.quavomex.extremeassembler.recipe.RecipeLogic;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Holds queued extreme-pattern jobs, crafts them after {@link #CRAFT_TICKS}
 * ticks, and pushes finished stacks into the first adjacent provider.
 */
@SuppressWarnings("deprecation")
public class AssemblerBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Queue cap enforced by isBusy, not by addJob.
     */
    public static final int PARALLEL = 16;
    /**
     * A job added at progress 0 finishes on its tenth serverTick.
     */
    public static final int CRAFT_TICKS = 10;

    private static final Direction[] SIDES = Direction.values();

    /**
     * Jobs hold the whole pattern stack, including the grid tag with its inputs.
     */
    private final List<Job> jobs = new ArrayList<>();
    /** Crafted results waiting to be pushed into an adjacent provider. */
    private final List<ItemStack> buffer = new ArrayList<>();

    /** Result of the front job, shown by the renderer. */
    private ItemStack display = ItemStack.f_41583_;

    public AssemblerBlockEntity(BlockPos pos, BlockState state) {
        super(ExtremeAssembler.ASSEMBLER_BE.get(), pos, state);
    }

    // ---------- api (job queue, display, neighbour scan) -------------------

    /** Number of queued jobs. */
    public int activeJobs() {
        return jobs.size();
    }

    /** Result of the front job (EMPTY when idle / non-synced side). */
    public ItemStack display() {
        return display;
    }

    /** True while the queue or the result buffer is full. */
    public boolean isBusy() {
        // addJob never refuses, so callers check this first. With 15 jobs and 64 buffered stacks
        // it is false; a 16th job or a 65th buffered stack makes it true. Buffer size counts
        // stacks, not items.
        return jobs.size() >= PARALLEL || buffer.size() > 64;
    }

    /**
     * Marks the block entity changed so the job is saved, and refreshes display in case this job
     * became the front.
     */
    public void addJob(ItemStack pattern) {
        jobs.add(new Job(pattern, 0));
        m_6596_();
        updateDisplay();
    }

    /** Number of adjacent provider blocks. */
    public int providerCount() {
        // Zero before the block entity has a level; each of the six neighbours counts at most
        // once, so the result is 0..6.
        if (f_58857_ == null) {
            return 0;
        }
        int n = 0;
        for (Direction dir : SIDES) {
            if (f_58857_.m_7702_(f_58858_.m_121945_(dir)) instanceof ProviderBlockEntity) {
                n++;
            }
        }
        return n;
    }

    // ---------- server tick -------------------------------------------------

    public void serverTick() {
        if (f_58857_ == null) {
            return;
        }
        if (!jobs.isEmpty()) {
            // Walks backwards so removing index i never shifts an unvisited job; a forward loop
            // would skip the job after each removal.
            for (int i = jobs.size() - 1; i >= 0; i--) {
                Job job = jobs.get(i);
                // Pre-increment: a job loaded with progress 9 finishes on the first tick after
                // loading.
                if (++job.progress >= CRAFT_TICKS) {
                    finish(job);
                    jobs.remove(i);
                }
            }
            // Runs every tick while any job is queued, since progress changed even when nothing
            // finished.
            m_6596_();
            updateDisplay();
        }
        // Called even with no jobs, so results left while no provider was adjacent drain once one
        // appears.
        returnResults();
    }

    /** Craft a finished job, or roll its inputs back to the buffer on failure. */
    private void finish(Job job) {
        // A pattern that no longer decodes, or a recipe that no longer crafts, gives an empty list
        // and takes the rollback branch.
        ExtremePattern pattern = ExtremePattern.decode(AEItemKey.of(job.pattern), f_58857_);
        List<ItemStack> out = pattern == null
                ? List.of()
                : RecipeLogic.craft(f_58857_, pattern.mode(), pattern.recipeId(), pattern.grid());
        if (out.isEmpty()) {
            // Rollback hands back the input stacks from the pattern's own grid tag; empty slots
            // are skipped.
            for (ItemStack returned : ExtremePattern.readGrid(job.pattern.m_41784_())) {
                if (!returned.m_41619_()) {
                    buffer.add(returned);
                }
            }
        } else {
            for (ItemStack result : out) {
                if (!result.m_41619_()) {
                    buffer.add(result);
                }
            }
        }
    }

    /** Push the result buffer into the first adjacent provider. */
    private void returnResults() {
        if (buffer.isEmpty() || f_58857_ == null) {
            return;
        }
        // Sides are tried in Direction.values() order; the first provider found receives the
        // entire buffer and later sides are not checked.
        for (Direction dir : SIDES) {
            if (f_58857_.m_7702_(f_58858_.m_121945_(dir)) instanceof ProviderBlockEntity provider) {
                for (ItemStack stack : buffer) {
                    provider.accept(stack);
                }
                // Cleared once every stack has been passed to accept. With no adjacent provider
                // the buffer is kept and keeps growing until isBusy reports true.
                buffer.clear();
                m_6596_();
                return;
            }
        }
    }

    /**
     * Takes display from the front job's "Out" compound; a pattern without a tag gives EMPTY.
     */
    private void updateDisplay() {
        ItemStack d = ItemStack.f_41583_;
        if (!jobs.isEmpty()) {
            CompoundTag nbt = jobs.get(0).pattern.m_41783_();
            if (nbt != null) {
                d = ItemStack.m_41712_(nbt.m_128469_("Out"));
            }
        }
        // Skips the client update when the shown stack is unchanged, so per-tick calls send
        // nothing.
        if (ItemStack.m_150942_(d, display)) {
            return;
        }
        display = d;
        if (f_58857_ != null) {
            // Flag 2 sends the block update to clients, which then receive the update packet
            // carrying the new display.
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }
    }

    public void dropContents() {
        if (f_58857_ == null) {
            return;
        }
        double x = f_58858_.m_123341_();
        double y = f_58858_.m_123342_();
        double z = f_58858_.m_123343_();
        // Drops the buffered results and the grid inputs held by each queued job; the pattern
        // stacks themselves are not dropped.
        for (ItemStack stack : buffer) {
            Containers.m_18992_(f_58857_, x, y, z, stack);
        }
        for (Job job : jobs) {
            for (ItemStack held : ExtremePattern.readGrid(job.pattern.m_41784_())) {
                if (!held.m_41619_()) {
                    Containers.m_18992_(f_58857_, x, y, z, held);
                }
            }
        }
        // Cleared after dropping so a later save or second call cannot drop the same stacks again.
        buffer.clear();
        jobs.clear();
    }

    // ---------- nbt / sync ---------------------------------------------------

    @Override
    public CompoundTag m_5995_() {
        // Only display is sent to clients, and the key is left out when display is empty.
        CompoundTag tag = super.m_5995_();
        if (!display.m_41619_()) {
            tag.m_128365_("Display", display.m_41739_(new CompoundTag()));
        }
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        // A tag without "Display" yields an empty compound, which decodes to EMPTY and clears the
        // client's display.
        display = ItemStack.m_41712_(tag.m_128469_("Display"));
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.m_131708_();
        // A packet without a tag clears the display instead of keeping the old one.
        display = tag == null ? ItemStack.f_41583_ : ItemStack.m_41712_(tag.m_128469_("Display"));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        ListTag jobList = new ListTag();
        for (Job job : jobs) {
            // Each job is stored as the pattern stack's own compound plus a "Progress" int, so
            // progress survives a reload.
            CompoundTag entry = job.pattern.m_41739_(new CompoundTag());
            entry.m_128405_("Progress", job.progress);
            jobList.add(entry);
        }
        tag.m_128365_("Jobs", jobList);

        ListTag bufferList = new ListTag();
        for (ItemStack stack : buffer) {
            CompoundTag entry = stack.m_41739_(new CompoundTag());
            // The stack's own saved count is a byte, so the real count goes in "FullCount"; a
            // 200-item stack would otherwise come back wrapped.
            entry.m_128405_("FullCount", stack.m_41613_());
            bufferList.add(entry);
        }
        tag.m_128365_("Buffer", bufferList);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        jobs.clear();
        // Type 10 reads only compound entries; a missing key gives an empty list.
        ListTag jobList = tag.m_128437_("Jobs", 10);
        for (int i = 0; i < jobList.size(); i++) {
            CompoundTag entry = jobList.m_128728_(i);
            jobs.add(new Job(ItemStack.m_41712_(entry), entry.m_128451_("Progress")));
        }
        // display is rebuilt from the loaded jobs rather than saved, by the same rule as
        // updateDisplay but without a block update.
        CompoundTag front = jobs.isEmpty() ? null : jobs.get(0).pattern.m_41783_();
        display = front == null ? ItemStack.f_41583_
                : ItemStack.m_41712_(front.m_128469_("Out"));

        buffer.clear();
        ListTag bufferList = tag.m_128437_("Buffer", 10);
        for (int i = 0; i < bufferList.size(); i++) {
            CompoundTag entry = bufferList.m_128728_(i);
            ItemStack stack = ItemStack.m_41712_(entry);
            // An entry without "FullCount" reads 0, which empties the stack so it is left out of
            // the buffer.
            stack.m_41764_(entry.m_128451_("FullCount"));
            if (!stack.m_41619_()) {
                buffer.add(stack);
            }
        }
    }

    // ---------- menu ---------------------------------------------------------

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.extremeassembler.extreme_molecular_assembler");
    }

    @Override
    @Nullable
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        // The server menu gets this instance so its data slots can query live counts.
        return new AssemblerMenu(id, inv, this);
    }

    /**
     * Pairs a pattern stack with its tick counter, which serverTick advances.
     */
    private static final class Job {
        final ItemStack pattern;
        int progress;

        Job(ItemStack pattern, int progress) {
            this.pattern = pattern;
            this.progress = progress;
        }
    }
}

// Stand-in for Minecraft 1.20.1's Level: blocks and block entities by position, the recipe manager, ticking,
// and the stacks dropped into the world.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class Level {

    public final boolean f_46443_;
    /** Stacks dropped into the world, in the order they fell. */
    public final List<ItemStack> drops = new ArrayList<>();

    private final RecipeManager recipes = new RecipeManager();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Runnable> nextTick = new ArrayList<>();
    private long gameTime;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public RecipeManager m_7465_() {
        return recipes;
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public long m_46467_() {
        return gameTime;
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Replaces the block at {@code pos} (Blocks.AIR removes it); an EntityBlock gets a fresh block entity. */
    public void setBlock(BlockPos pos, Block block) {
        BlockState old = getBlockState(pos);
        BlockState state = block.defaultBlockState();
        old.m_60734_().m_6810_(old, this, pos, state, false);
        states.put(pos, state);
        if (block instanceof EntityBlock entityBlock && !blockEntities.containsKey(pos)) {
            BlockEntity be = entityBlock.m_142194_(pos, state);
            be.setLevel(this);
            blockEntities.put(pos, be);
            be.onLoad();
        }
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) {
            be.m_7651_();
        }
    }

    /** Updates for clients; in this one-process stand-in the client reads the same block entity. */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public void runNextTick(Runnable task) {
        nextTick.add(task);
    }

    /** One game tick: scheduled tasks, then every block entity's ticker on a server level. */
    public void tick() {
        gameTime++;
        List<Runnable> tasks = List.copyOf(nextTick);
        nextTick.clear();
        tasks.forEach(Runnable::run);
        if (!f_46443_) {
            List.copyOf(blockEntities.values()).forEach(this::tick);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tick(T be) {
        BlockState state = be.m_58900_();
        if (!be.m_58901_() && state.m_60734_() instanceof EntityBlock block) {
            BlockEntityTicker<T> ticker = block.m_142354_(this, state, (BlockEntityType<T>) be.getType());
            if (ticker != null) {
                ticker.tick(this, be.m_58899_(), state, be);
            }
        }
    }
}

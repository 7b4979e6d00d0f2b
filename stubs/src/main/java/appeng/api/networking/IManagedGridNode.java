// Stand-in for AE2 15's IManagedGridNode: a node configured before it exists, created on a grid of its own,
// active while it exists and its grid has power. Only its idle power usage is configuration the stand-in keeps.
package appeng.api.networking;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class IManagedGridNode {

    private IGridNode node;
    private double idlePowerUsage;

    IManagedGridNode() {
    }

    public IManagedGridNode setFlags(GridFlags... flags) {
        return this;
    }

    public IManagedGridNode setIdlePowerUsage(double usage) {
        idlePowerUsage = usage;
        return this;
    }

    public IManagedGridNode setInWorldNode(boolean inWorld) {
        return this;
    }

    public IManagedGridNode setExposedOnSides(Set<Direction> sides) {
        return this;
    }

    public IManagedGridNode setVisualRepresentation(Block block) {
        return this;
    }

    public <T> IManagedGridNode addService(Class<T> type, T service) {
        return this;
    }

    public void create(Level level, BlockPos pos) {
        node = new IGridNode(new IGrid());
    }

    public void destroy() {
        node = null;
    }

    public IGridNode getNode() {
        return node;
    }

    public IGrid getGrid() {
        return node == null ? null : node.getGrid();
    }

    public boolean isActive() {
        return node != null && node.getGrid().getEnergyService().isNetworkPowered();
    }

    public void saveToNBT(CompoundTag tag) {
        CompoundTag data = new CompoundTag();
        data.m_128405_("IdlePower", (int) idlePowerUsage);
        tag.m_128365_("gn", data);
    }

    public void loadFromNBT(CompoundTag tag) {
        if (tag.m_128441_("gn")) {
            idlePowerUsage = tag.m_128469_("gn").m_128451_("IdlePower");
        }
    }
}

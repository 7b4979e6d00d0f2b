// Stand-in for Minecraft 1.20.1's Player: level, inventory, open menu, sneaking and position.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player {

    public AbstractContainerMenu f_36096_;

    private final Level level;
    private final Inventory inventory = new Inventory(this);
    private boolean shiftKeyDown;
    private Vec3 position = new Vec3(0, 0, 0);

    protected Player(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // The hand is ignored; Minecraft returns the off-hand stack for the off hand.
        return inventory.getSelected();
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        shiftKeyDown = down;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public double m_20238_(Vec3 to) {
        double dx = to.x() - position.x(), dy = to.y() - position.y(), dz = to.z() - position.z();
        return dx * dx + dy * dy + dz * dz;
    }

    public void closeContainer() {
        if (f_36096_ != null) {
            f_36096_.m_6877_(this);
        }
        // Minecraft resets this to the inventory menu, not null.
        f_36096_ = null;
    }
}

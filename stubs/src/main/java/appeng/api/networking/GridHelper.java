// Stand-in for AE2 15's GridHelper: managed nodes, and work run on a block entity's first server tick.
package appeng.api.networking;

import java.util.function.Consumer;

import net.minecraft.world.level.block.entity.BlockEntity;

public final class GridHelper {

    private GridHelper() {
    }

    public static <T> IManagedGridNode createManagedNode(T owner, IGridNodeListener<? super T> listener) {
        return new IManagedGridNode();
    }

    public static <T extends BlockEntity> void onFirstTick(T be, Consumer<? super T> callback) {
        be.m_58904_().runNextTick(() -> {
            if (!be.m_58901_()) {
                callback.accept(be);
            }
        });
    }
}

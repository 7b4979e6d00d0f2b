// Stand-in for AE2 15's IInWorldGridNodeHost: a block entity's node on a side.
package appeng.api.networking;

import net.minecraft.core.Direction;

public interface IInWorldGridNodeHost {
    IGridNode getGridNode(Direction dir);
}

// Stand-in for AE2 15's IGridNode: a node and the grid it is on.
package appeng.api.networking;

public class IGridNode {

    private final IGrid grid;

    IGridNode(IGrid grid) {
        this.grid = grid;
    }

    public IGrid getGrid() {
        return grid;
    }
}

// Stand-in for AE2 15's IActionHost: the node a machine acts through.
package appeng.api.networking.security;

import appeng.api.networking.IGridNode;

public interface IActionHost {
    IGridNode getActionableNode();
}

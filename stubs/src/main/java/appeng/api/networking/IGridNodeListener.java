// Stand-in for AE2 15's IGridNodeListener: told when a node's saved state changes.
package appeng.api.networking;

public interface IGridNodeListener<T> {
    void onSaveChanges(T owner, IGridNode node);
}

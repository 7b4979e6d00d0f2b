// Stand-in for AE2 15's IStorageService: the grid's ME inventory.
package appeng.api.networking.storage;

import appeng.api.storage.MEStorage;

public class IStorageService {

    private final MEStorage inventory = new MEStorage();

    public MEStorage getInventory() {
        return inventory;
    }
}

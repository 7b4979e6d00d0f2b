// Stand-in for AE2 15's IGrid: a grid's energy and storage services.
package appeng.api.networking;

import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.storage.IStorageService;

public class IGrid {

    private final IEnergyService energy = new IEnergyService();
    private final IStorageService storage = new IStorageService();

    public IEnergyService getEnergyService() {
        return energy;
    }

    public IStorageService getStorageService() {
        return storage;
    }
}

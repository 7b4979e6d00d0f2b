// Stand-in for AE2 15's IEnergyService: the grid's stored AE power.
package appeng.api.networking.energy;

import appeng.api.config.Actionable;
import appeng.api.config.PowerMultiplier;

public class IEnergyService {

    private double stored;

    /** Returns the power that did not fit; the stand-in grid's store has no limit. */
    public double injectPower(double amount, Actionable mode) {
        if (mode == Actionable.MODULATE) {
            stored += amount;
        }
        return 0;
    }

    public double extractAEPower(double amount, Actionable mode, PowerMultiplier multiplier) {
        double taken = Math.min(multiplier.multiply(amount), stored);
        if (mode == Actionable.MODULATE) {
            stored -= taken;
        }
        return multiplier.divide(taken);
    }

    public boolean isNetworkPowered() {
        return stored > 0;
    }
}

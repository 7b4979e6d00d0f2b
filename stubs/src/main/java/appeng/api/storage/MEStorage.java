// Stand-in for AE2 15's MEStorage: keeps what is inserted, up to a total capacity.
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;

public class MEStorage {

    /** How many items the storage holds in all, like the cells of a real network. */
    public long capacity = Long.MAX_VALUE;
    private final KeyCounter stored = new KeyCounter();

    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        long total = stored.keySet().stream().mapToLong(stored::get).sum();
        long taken = Math.min(amount, capacity - total);
        if (mode == Actionable.MODULATE && taken > 0) {
            stored.add(what, taken);
        }
        return Math.max(taken, 0);
    }

    public void getAvailableStacks(KeyCounter out) {
        stored.keySet().forEach(key -> out.add(key, stored.get(key)));
    }
}

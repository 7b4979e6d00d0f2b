// Stand-in for AE2 15's KeyCounter: amounts by key.
package appeng.api.stacks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class KeyCounter {

    private final Map<AEKey, Long> amounts = new LinkedHashMap<>();

    public void add(AEKey key, long amount) {
        amounts.merge(key, amount, Long::sum);
    }

    public long get(AEKey key) {
        return amounts.getOrDefault(key, 0L);
    }

    public Set<AEKey> keySet() {
        return amounts.keySet();
    }
}

// Stand-in for AE2 15's GridFlags.
package appeng.api.networking;

public enum GridFlags {
    REQUIRE_CHANNEL
}

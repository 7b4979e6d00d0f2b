// Stand-in for AE2 15's Actionable: try an operation, or carry it out.
package appeng.api.config;

public enum Actionable {
    SIMULATE, MODULATE
}

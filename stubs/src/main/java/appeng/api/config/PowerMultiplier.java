// Stand-in for AE2 15's PowerMultiplier: CONFIG at AE2's default setting of 1.
package appeng.api.config;

public enum PowerMultiplier {
    CONFIG(1.0);

    private final double multiplier;

    PowerMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

    public double multiply(double power) {
        return power * multiplier;
    }

    public double divide(double power) {
        return power / multiplier;
    }
}

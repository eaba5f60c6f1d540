/*
 * Configures gravity sampling at a fixed 100 Hz. No state varies, so every instance equals any
 * other, and all share one hash and one string.
 */
package app.sensor;

public final class GravityConfiguration extends FrequencyConfiguration {
    @Override
    public double getHertz() {
        return 100.0D;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GravityConfiguration)) {
            return false;
        } else {
            // Comparing the constant with itself always succeeds.
            return Double.compare(100.0D, 100.0D) == 0;
        }
    }

    @Override
    public int hashCode() {
        return Double.hashCode(100.0D);
    }

    @Override
    public String toString() {
        return "GravityConfiguration(hertz=100.0)";
    }
}

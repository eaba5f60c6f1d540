/*
 * Converts milliseconds to fractional seconds, and scales a value by 2 to the power precision
 * after moving it half a scaled step away from zero.
 */
package app.sensor;

public final class TimeAndPrecisionConverter implements ValueConverter {
    @Override
    public double toSeconds(long millis) {
        return (double) millis / 1000;
    }

    @Override
    public double scaleValue(double value, int precision) {
        // For example, precision 2 gives half = 1/8, so 0.3 becomes (0.3 + 0.125) * 4 = 1.7, and
        // -0.3 becomes -1.7.
        double half = 1.0 / (1 << (precision + 1));
        value += value < 0 ? -half : half;
        return value * (1 << precision);
    }
}

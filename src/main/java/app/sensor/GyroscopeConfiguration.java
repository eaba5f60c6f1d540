/*
 * Frequency configuration holding a single hertz value, returned by getHertz, with value equality
 * on that number.
 */
package app.sensor;

import app.text.StringBuilderUtils;

public final class GyroscopeConfiguration extends FrequencyConfiguration {
    public final double hertz;

    public GyroscopeConfiguration(double hertz) {
        this.hertz = hertz;
    }

    @Override
    public final double getHertz() {
        return hertz;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GyroscopeConfiguration)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, since both rest on the same bit pattern.
        return Double.compare(this.hertz, ((GyroscopeConfiguration) o).hertz) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.hertz);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GyroscopeConfiguration(hertz=");
        return StringBuilderUtils.appendDoubleAndClose(sb, this.hertz, ')');
    }


}

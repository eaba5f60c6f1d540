/*
 * Immutable value object that holds one pressure sampling rate in hertz. It returns the rate
 * through the FrequencyConfiguration getter and bases equality, hashing and its text form on that
 * single double.
 */
package app.sensor;

import app.text.StringBuilderUtils;

public final class PressureConfiguration extends FrequencyConfiguration {
    public final double hertz;

    public PressureConfiguration(double d) {
        super();
        this.hertz = d;
    }

    @Override
    public double getHertz() {
        return this.hertz;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PressureConfiguration)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Double.hashCode.
        return Double.compare(this.hertz, ((PressureConfiguration) object).hertz) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.hertz);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PressureConfiguration(hertz=");
        return StringBuilderUtils.appendDoubleAndClose(sb, this.hertz, ')');
    }
}

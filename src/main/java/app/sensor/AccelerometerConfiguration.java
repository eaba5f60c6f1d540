/*
 * Immutable value object that holds one sampling rate in hertz. It returns the rate through the
 * FrequencyConfiguration getter and bases equality, hashing and its text form on that single
 * double.
 */
package app.sensor;

import app.text.StringBuilderUtils;

public final class AccelerometerConfiguration extends FrequencyConfiguration {
    public final double hertz;

    public AccelerometerConfiguration(double d) {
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
        if (!(object instanceof AccelerometerConfiguration)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Double.hashCode.
        return Double.compare(this.hertz, ((AccelerometerConfiguration) object).hertz) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.hertz);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AccelerometerConfiguration(hertz=");
        return StringBuilderUtils.appendDoubleAndClose(sb, this.hertz, ')');
    }
}

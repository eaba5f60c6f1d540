/*
 * Value class holding one sampling rate in hertz, returned by the FrequencyConfiguration getHertz
 * override, with equality, hash and text form all derived from that single double.
 */
package app.sensor;

import app.text.StringBuilderUtils;

public final class QuaternionGameRotationConfiguration extends FrequencyConfiguration {
    public final double hertz;

    public QuaternionGameRotationConfiguration(double hertz) {
        this.hertz = hertz;
    }

    @Override
    public double getHertz() {
        return hertz;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof QuaternionGameRotationConfiguration)) return false;
        QuaternionGameRotationConfiguration o = (QuaternionGameRotationConfiguration) other;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, the same
        // rules Double.hashCode follows, so equal objects always hash alike.
        return Double.compare(this.hertz, o.hertz) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(hertz);
    }

    @Override
    public String toString() {
        return StringBuilderUtils.appendDoubleAndClose(new StringBuilder("QuaternionGameRotationConfiguration(hertz="), hertz, ')');
    }
}

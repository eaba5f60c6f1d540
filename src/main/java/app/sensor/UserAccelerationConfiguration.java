/*
 * Immutable sampling frequency in hertz, returned by getHertz and used alone for equality, hashing
 * and the printed form.
 */
package app.sensor;

public final class UserAccelerationConfiguration extends FrequencyConfiguration {
    public final double hertz;

    public UserAccelerationConfiguration(double d) {
        this.hertz = d;
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserAccelerationConfiguration)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching
        // Double.hashCode so that equal objects hash alike.
        return Double.compare(this.hertz, ((UserAccelerationConfiguration) obj).hertz) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.hertz);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UserAccelerationConfiguration(hertz=");
        return app.text.StringBuilderUtils.appendDoubleAndClose(sb, this.hertz, ')');
    }
}

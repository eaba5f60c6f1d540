/*
 * Frequency configuration carrying one hertz value, equal to another instance only when the two
 * values compare equal under Double.compare.
 */
package app.sensor;

import app.text.StringBuilderUtils;

public final class UserActivityTupleConfiguration extends FrequencyConfiguration {
    public final double hertz;

    public UserActivityTupleConfiguration(double hertz) {
        this.hertz = hertz;
    }


    @Override
    public final double getHertz() {
        return this.hertz;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserActivityTupleConfiguration)) {
            return false;
        }
        return Double.compare(this.hertz, ((UserActivityTupleConfiguration) o).hertz) == 0;
    }

    @Override
    public final int hashCode() {
        // Double.hashCode agrees with the equals above, so two instances holding NaN hash alike
        // and are equal, while 0.0 and -0.0 differ.
        return Double.hashCode(this.hertz);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UserActivityTupleConfiguration(hertz=");
        return StringBuilderUtils.appendDoubleAndClose(sb, this.hertz, ')');
    }

}

/*
 * Holds one activity-recognition setting, a passive-only flag, as a frequency configuration whose
 * rate is fixed at zero hertz. Equality, hashing and the text form all depend on the flag alone,
 * with the zero rate folded in as a constant.
 */
package app.sensor;

import app.text.StringBuilderUtils;

public final class ActivityRecognitionConfiguration extends FrequencyConfiguration {

    public final boolean passiveOnly;

    public ActivityRecognitionConfiguration(boolean passiveOnly, int defaultsMask) {
        // Bit 1 of the mask selects the default value (false) for passiveOnly.
        boolean value = (defaultsMask & 2) != 0 ? false : passiveOnly;
        this.passiveOnly = value;
    }

    @Override
    public final double getHertz() {
        return 0.0d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivityRecognitionConfiguration)) {
            return false;
        }
        ActivityRecognitionConfiguration activityRecognitionConfiguration = (ActivityRecognitionConfiguration) obj;
        return Double.compare(0.0d, 0.0d) == 0 && this.passiveOnly == activityRecognitionConfiguration.passiveOnly;
    }

    @Override
    public final int hashCode() {
        // Two instances with the same flag get the same hash, as equals requires, because the rate
        // part is one constant.
        return Boolean.hashCode(this.passiveOnly) + (Double.hashCode(0.0d) * 31);
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendBooleanAndClose(new StringBuilder("ActivityRecognitionConfiguration(hertz=0.0, passiveOnly="), this.passiveOnly, ')');
    }
}

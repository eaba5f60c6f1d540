/*
 * Immutable timeout settings made of a location accuracy in meters, three reset flags, a required
 * driving confidence and a timeout in seconds, compared, hashed and printed field by field. The
 * constructor's last argument is a bit mask that can force individual reset flags off, and the
 * constructor always fixes the driving confidence at 60.
 */
package app.sensor;

import app.text.StringBuilderUtils;

public final class StateTimeoutConfiguration extends TupleConfiguration {
    public final float locationAccuracyRequirementMeters;
    public final boolean resetOnAccurateLocation;
    public final boolean resetOnDrivingConfidence;
    public final boolean resetOnSignificantMotion;
    public final int requiredDrivingConfidence;
    public final long timeoutSeconds;

    public StateTimeoutConfiguration(float location, boolean resetOnAccurateLocation, boolean resetOnDrivingConfidence,
                                     boolean resetOnSignificantMotion, long timeoutSeconds, int mask)
    {

        // Mask bits 2, 4 and 8 each force one reset flag to false, overriding the argument; bit 1
        // and bits above 8 are not read. For example, mask 6 clears resetOnAccurateLocation and
        // resetOnDrivingConfidence but keeps resetOnSignificantMotion as passed, while mask 0
        // keeps all three.
        boolean resLocation = (mask & 2) != 0 ? false : resetOnAccurateLocation;
        boolean resConf = (mask & 4) != 0 ? false : resetOnDrivingConfidence;
        boolean resSignMotion = (mask & 8) != 0 ? false : resetOnSignificantMotion;
        // The accuracy and the timeout are stored without checks, so negative or NaN values are
        // kept.
        this.locationAccuracyRequirementMeters = location;
        this.resetOnAccurateLocation = resLocation;
        this.resetOnDrivingConfidence = resConf;
        this.resetOnSignificantMotion = resSignMotion;
        // Fixed at 60 for every instance, since no argument sets it. As a result, this field never
        // separates two instances in equals or hashCode.
        this.requiredDrivingConfidence = 60;
        this.timeoutSeconds = timeoutSeconds;

    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StateTimeoutConfiguration)) {
            return false;
        }

        StateTimeoutConfiguration stateTimeoutConfiguration =  (StateTimeoutConfiguration) object;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, in line
        // with Float.hashCode.
        if (Float.compare(this.locationAccuracyRequirementMeters, stateTimeoutConfiguration.locationAccuracyRequirementMeters) != 0) {
            return false;
        }
        if (this.resetOnAccurateLocation != stateTimeoutConfiguration.resetOnAccurateLocation) {
            return false;
        }

        if (this.resetOnDrivingConfidence != stateTimeoutConfiguration.resetOnDrivingConfidence) {
            return false;
        }

        if (this.resetOnSignificantMotion != stateTimeoutConfiguration.resetOnSignificantMotion) {
            return false;
        }

        if (this.requiredDrivingConfidence != stateTimeoutConfiguration.requiredDrivingConfidence) {
            return false;
        }
        return this.timeoutSeconds == stateTimeoutConfiguration.timeoutSeconds;
    }

    @Override
    public int hashCode()
    {
        // Folds the same fields that equals checks, in declaration order, so equal instances
        // produce equal hashes.
        int result = SensorUtilsKt.combineBooleanHash(Float.hashCode(locationAccuracyRequirementMeters) * 31,
                resetOnAccurateLocation);
        result = SensorUtilsKt.combineBooleanHash(result, resetOnDrivingConfidence);
        result = SensorUtilsKt.combineBooleanHash(result, resetOnSignificantMotion);
        result = MetadataDecoder.hashInt(requiredDrivingConfidence, result);

        return Long.hashCode(timeoutSeconds) + result;
    }

    @Override
    public String toString()
    {

        StringBuilder sb = new StringBuilder("StateTimeoutConfiguration(locationAccuracyRequirementMeters=");
        sb.append(locationAccuracyRequirementMeters).append(", resetOnAccurateLocation=").append(resetOnAccurateLocation)
                .append(", resetOnDrivingConfidence=").append(resetOnDrivingConfidence).append(", resetOnSignificantMotion=")
                .append(resetOnSignificantMotion).append(", requiredDrivingConfidence=").append(requiredDrivingConfidence)
                .append(", timeoutSeconds=");
        return StringBuilderUtils.appendLongAndClose(sb, timeoutSeconds, ')');
    }
}

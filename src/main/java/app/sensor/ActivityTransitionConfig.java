/*
 * Configuration value with no state of its own: every instance equals every other one, all share
 * one hash code, and each prints the same fixed description with bicycle-trip recording set to
 * false.
 */
package app.sensor;

public final class ActivityTransitionConfig extends TupleConfiguration {
    public ActivityTransitionConfig() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        return other instanceof ActivityTransitionConfig;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode(false) is 1237, so every instance hashes alike, as equals requires when
        // all instances compare equal.
        return Boolean.hashCode(false);
    }

    @Override
    public String toString() {
        return "UserActivityTransitionTupleConfiguration(recordBicycleTrips=false)";
    }

    public ActivityTransitionConfig(int ignored) {
    }
}

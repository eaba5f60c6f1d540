/*
 * Declares the abstract location-request settings: rates in hertz, provider switches, a priority
 * code and two distance thresholds, on top of what FrequencyConfiguration declares.
 */
package app.sensor;

public abstract class BaseLocationConfiguration extends FrequencyConfiguration {
    public abstract double getFastestHz();

    public abstract boolean isGpsProviderEnabled();

    public abstract double getMaxWaitHz();

    public abstract float getSmallestDisplacementMeters();

    public abstract boolean isNetworkProviderEnabled();

    public abstract boolean isPassiveProviderEnabled();

    public abstract int getPriority();

    public abstract float getMinDistanceMeters();
}

/*
 * Concrete location settings in which four values are chosen at construction: rate, priority,
 * fastest rate and max-wait rate. The GPS provider is always on, the network and passive providers
 * are always off, and both distance thresholds are zero. equals, hashCode and toString cover all
 * of these, including the fixed ones.
 */
package app.sensor;

public final class LocationConfiguration extends BaseLocationConfiguration {
    public final double fastestHz;
    public final double hertz;
    public final double maxWaitHz;
    public final int priority;
    public final boolean gpsProviderEnabled;

    /**
     * Bits of the last argument select defaults instead of the given values. Bit 1 gives hertz
     * 1.11111, bit 2 gives priority 100, bit 4 gives fastestHz 0.0, and bit 16 gives maxWaitHz
     * 1.0. For example, a mask of 6 keeps the given hertz and maxWaitHz but uses priority 100 and
     * fastestHz 0.0.
     */
    public LocationConfiguration(double d, int i, double d2, double d3, int i2) {
        double d4 = (i2 & 1) != 0 ? 1.11111d : d;
        int i3 = (i2 & 2) != 0 ? 100 : i;
        double d5 = (i2 & 4) != 0 ? 0.0d : d2;
        double d6 = (i2 & 16) != 0 ? 1.0d : d3;
        this.hertz = d4;
        this.priority = i3;
        this.fastestHz = d5;
        this.maxWaitHz = d6;
        this.gpsProviderEnabled = true;
    }

    @Override
    public final double getHertz() {
        return this.hertz;
    }

    @Override
    public final int getPriority() {
        return this.priority;
    }

    @Override
    public final double getFastestHz() {
        return this.fastestHz;
    }

    @Override
    public final float getSmallestDisplacementMeters() {
        return 0.0f;
    }

    @Override
    public final double getMaxWaitHz() {
        return this.maxWaitHz;
    }

    @Override
    public final boolean isGpsProviderEnabled() {
        return this.gpsProviderEnabled;
    }

    @Override
    public final boolean isNetworkProviderEnabled() {
        return false;
    }

    @Override
    public final boolean isPassiveProviderEnabled() {
        return false;
    }

    @Override
    public final float getMinDistanceMeters() {
        return 0.0f;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocationConfiguration)) {
            return false;
        }
        LocationConfiguration locationConfiguration = (LocationConfiguration) other;
        if (Double.compare(this.hertz, locationConfiguration.hertz) != 0) {
            return false;
        }
        if (this.priority != locationConfiguration.priority) {
            return false;
        }
        // The Float.compare(0.0f, 0.0f) terms stand for the fixed zero distances and are always
        // true. Equality therefore rests on hertz, priority, fastestHz, maxWaitHz and the GPS
        // flag.
        return Double.compare(this.fastestHz, locationConfiguration.fastestHz) == 0 && Float.compare(0.0f, 0.0f) == 0 && Double.compare(this.maxWaitHz, locationConfiguration.maxWaitHz) == 0 && this.gpsProviderEnabled == locationConfiguration.gpsProviderEnabled && Float.compare(0.0f, 0.0f) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash is built step by step in the order the fields are printed, with each helper
        // receiving the running value as its seed. Reordering the steps changes every hash value.
        int iHashInt = Double.hashCode(this.hertz) * 31;
        int iPriorityHash = MetadataDecoder.hashInt(this.priority, iHashInt);
        int iFastestHash = MetadataDecoder.hashFloat(0.0f, DrareRiaHelpers.hashDoubleWithSeed(this.fastestHz, iPriorityHash));
        int iBooleanHash = SensorUtilsKt.combineBooleanHash(SensorUtilsKt.combineBooleanHash(SensorUtilsKt.combineBooleanHash(DrareRiaHelpers.hashDoubleWithSeed(this.maxWaitHz, iFastestHash), this.gpsProviderEnabled), false), false);
        return Float.hashCode(0.0f) + iBooleanHash;
    }

    @Override
    public final String toString() {
        // ToStringTail.finish receives the builder, the GPS flag and the closing text that lists
        // the fixed provider and distance values.
        return com.talvario.sdk.ToStringTail.finish(new StringBuilder("LocationConfiguration(hertz=").append(this.hertz).append(", priority=").append(this.priority).append(", fastestHz=").append(this.fastestHz).append(", smallestDisplacementMeters=0.0, maxWaitHz=").append(this.maxWaitHz).append(", gpsProviderEnabled="), this.gpsProviderEnabled, ", networkProviderEnabled=false, passiveProviderEnabled=false, minDistanceMeters=0.0)");
    }
}

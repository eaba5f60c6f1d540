/*
 * Describes location-request settings built from a flags word: one update per second, priority
 * 100, a max-wait rate of 1 Hz and the GPS provider always on, with the network and passive
 * providers switched by flag bits. The fastest rate, smallest displacement and minimum distance
 * are fixed at zero. equals, hashCode and toString include those zero constants alongside the
 * fields, so two instances differ only when their network or passive flags differ.
 */
package app.sensor;

import com.talvario.sdk.DispatchAdapter;

public final class LocationTupleConfiguration extends BaseLocationConfiguration {
    /**
     * Requested update rate in hertz; the constructor always sets 1.0.
     */
    public final double hertz;
    public final boolean gpsProviderEnabled;
    public final boolean networkProviderEnabled;
    public final boolean passiveProviderEnabled;
    public final int priority;
    public final double maxWaitHz;

    @Override
    public double getHertz() {
        return this.hertz;
    }

    @Override
    public double getFastestHz() {
        return 0.0D;
    }

    @Override
    public float getSmallestDisplacementMeters() {
        return 0.0F;
    }

    @Override
    public boolean isGpsProviderEnabled() {
        return this.gpsProviderEnabled;
    }

    @Override
    public boolean isNetworkProviderEnabled() {
        return this.networkProviderEnabled;
    }

    @Override
    public boolean isPassiveProviderEnabled() {
        return this.passiveProviderEnabled;
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public float getMinDistanceMeters() {
        return 0.0F;
    }

    @Override
    public double getMaxWaitHz() {
        return this.maxWaitHz;
    }

    /**
     * Only the two bits tested below are read, and other bits of flags have no effect. For
     * example, flags 0xC0 turns on both optional providers, 0x40 turns on only the network one,
     * and 0 leaves GPS as the sole provider.
     */
    public LocationTupleConfiguration(int flags) {
        // bit 0x40 enables the network provider, bit 0x80 the passive provider
        boolean networkProviderEnabled = (flags & 0x40) != 0;
        boolean passiveProviderEnabled = (flags & 0x80) != 0;
        this.hertz = 1.0D;
        this.priority = 100;
        this.maxWaitHz = 1.0D;
        this.gpsProviderEnabled = true;
        this.networkProviderEnabled = networkProviderEnabled;
        this.passiveProviderEnabled = passiveProviderEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LocationTupleConfiguration)) {
            return false;
        } else {
            LocationTupleConfiguration that = (LocationTupleConfiguration)other;
            if (Double.compare(this.hertz, that.hertz) != 0) {
                return false;
            } else if (this.priority != that.priority) {
                return false;
            } else if (Double.compare(0.0D, 0.0D) != 0) {
                return false;
            } else if (Float.compare(0.0F, 0.0F) != 0) {
                return false;
            } else if (Double.compare(this.maxWaitHz, that.maxWaitHz) != 0) {
                return false;
            } else if (this.gpsProviderEnabled != that.gpsProviderEnabled) {
                return false;
            } else if (this.networkProviderEnabled != that.networkProviderEnabled) {
                return false;
            } else if (this.passiveProviderEnabled != that.passiveProviderEnabled) {
                return false;
            } else {
                return Float.compare(0.0F, 0.0F) == 0;
            }
        }
    }

    @Override
    public int hashCode() {
        // Starts from the hertz hash times 31 and threads the running result through one helper
        // call per property, zero constants included, finishing with the minimum-distance float
        // hash. Any field added to equals needs a matching step here so that equal objects keep
        // equal hashes.
        int result = Double.hashCode(this.hertz) * 31;
        result = MetadataDecoder.hashInt(this.priority, result);
        result = DrareRiaHelpers.hashDoubleWithSeed(0.0D, result);
        result = MetadataDecoder.hashFloat(0.0F, result);
        result = DrareRiaHelpers.hashDoubleWithSeed(this.maxWaitHz, result);
        result = SensorUtilsKt.combineBooleanHash(result, this.gpsProviderEnabled);
        result = SensorUtilsKt.combineBooleanHash(result, this.networkProviderEnabled);
        result = SensorUtilsKt.combineBooleanHash(result, this.passiveProviderEnabled);
        return result + Float.hashCode(0.0F);
    }

    @Override
    public String toString() {
        // The zero-valued properties are written as literal text rather than read from fields. The
        // closing helper receives the passive flag and the trailing minimum-distance text.
        StringBuilder builder = (new StringBuilder("LocationTupleConfiguration(hertz=")).append(this.hertz).append(", priority=").append(this.priority).append(", fastestHz=0.0, smallestDisplacementMeters=0.0, maxWaitHz=").append(this.maxWaitHz).append(", gpsProviderEnabled=").append(this.gpsProviderEnabled).append(", networkProviderEnabled=").append(this.networkProviderEnabled).append(", passiveProviderEnabled=");
        return DispatchAdapter.appendAndFinish(builder, this.passiveProviderEnabled, ", minDistanceMeters=0.0)");
    }
}

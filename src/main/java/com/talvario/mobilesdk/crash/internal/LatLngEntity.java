/*
 * Immutable coordinate pair with value equality, a matching hash and a readable toString.
 */
package com.talvario.mobilesdk.crash.internal;

import org.jetbrains.annotations.NotNull;

public final class LatLngEntity {

    public final double latitude;

    public final double longitude;

    public LatLngEntity(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof LatLngEntity)) {
            return false;
        }
        final LatLngEntity loc = (LatLngEntity) that;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, so (0.0, 1.0)
        // and (-0.0, 1.0) are unequal.
        return
                Double.compare(this.latitude, loc.latitude) == 0
                        && Double.compare(this.longitude, loc.longitude) == 0;
    }

    @Override
    public int hashCode() {
        // Double.hashCode hashes the same bits that Double.compare checks, so equal pairs always
        // share a hash; the multiplier 31 mixes the two parts.
        int result = Double.hashCode(this.latitude);
        result = 31 * result + Double.hashCode(this.longitude);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "LatLngEntity(latitude=" + this.latitude + ", longitude=" + this.longitude + ')';
    }
}

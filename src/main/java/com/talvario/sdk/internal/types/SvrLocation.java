/*
 * Copies a Location into a compact form with a time value, float coordinates, accuracy and speed.
 */
package com.talvario.sdk.internal.types;

import com.talvario.sdk.tuple.Location;

public class  SvrLocation {

    final long ts;
    final float lat;
    final float lon;
    final float acc;
    final float sp;

    public SvrLocation(Location loc) {
        // Integer division truncates, so a ts of 1999 becomes 1.
        this.ts = loc.getTs() / 1000;
        // Narrowing the double to float drops precision beyond about seven significant digits.
        this.lat = (float) loc.getLat();
        this.lon = (float) loc.getLon();
        this.acc = loc.getHorizontalAccuracy();
        this.sp = loc.getSpeed();
    }

    @Override
    public String toString() {
        // Latitude and longitude are left out of the printed text.
        return "SvrLocation{" +
                "ts=" + ts +
                ", acc=" + acc +
                ", sp=" + sp +
                '}';
    }
}

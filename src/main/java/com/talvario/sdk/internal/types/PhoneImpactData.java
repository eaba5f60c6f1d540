/*
 * Holds one impact detected on the phone, adding to the shared impact fields a phone-side
 * timestamp, a numeric guid and a version string. The constructor hands the common measurements to
 * ImpactData and keeps the three extra values here.
 */
package com.talvario.sdk.internal.types;

public class PhoneImpactData extends ImpactData {

    final long phoneTs;
    final long guid;
    final String version;

    public PhoneImpactData(double planarMagnitude, int durationMs, int secondsAgo,
                           int logOffset, long guid, int index, long ts, String version) {
        // The final false argument is the one difference from TagImpactData, which passes true for
        // the same constructor slot.
        super(planarMagnitude, durationMs, secondsAgo, logOffset, index, false);
        // The ts parameter is stored as phoneTs, and toString prints it under the label "ts".
        this.phoneTs = ts;
        this.guid = guid;
        this.version = version;
    }

    /**
     * The id is the guid given at construction.
     */
    public long getId() {
        return guid;
    }

    public long getPhoneTs() {
        return phoneTs;
    }

    @Override
    public String toString() {
        return "PhoneImpactData{" +
                "durationMs=" + durationMs +
                ", planarMagnitude=" + planarMagnitude +
                ", secondsAgo=" + secondsAgo +
                ", ts=" + phoneTs +
                ", logOffset=" + logOffset +
                ", guid=" + guid +
                ", version=" + version +
                '}';
    }
}

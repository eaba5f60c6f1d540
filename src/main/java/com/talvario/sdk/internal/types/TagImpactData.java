/*
 * Impact read from a tag. It passes its measurements to ImpactData, and its toString prints them
 * in a short bracketed form.
 */
package com.talvario.sdk.internal.types;

public class TagImpactData extends ImpactData {

    public TagImpactData(double planarMagnitude, int durationMs, int secondsAgo, int logOffset, int index) {
        // Passes true for the flag that PhoneImpactData sets to false.
        super(planarMagnitude, durationMs, secondsAgo, logOffset, index, true);
    }

    @Override
    public String toString() {
        // Unlike PhoneImpactData, this form has no class name and includes the inherited count.
        return "[" +
                "durationMs=" + durationMs +
                ", planarMagnitude=" + planarMagnitude +
                ", secondsAgo=" + secondsAgo +
                ", logOffset=" + logOffset +
                ", count=" + count +
                ']';
    }
}

package com.talvario.sdk.internal.types;

/**
 * An impact as the phone or a tag measured it (written from its subclasses, PhoneImpactData and
 * TagImpactData): its size, length, age and place in the log; the index it is handed is kept as
 * its count, and fromTag says which of the two measured it.
 */
public class ImpactData {
    final double planarMagnitude;
    final int durationMs;
    final int secondsAgo;
    final int logOffset;
    final int count;
    final boolean fromTag;

    public ImpactData(double planarMagnitude, int durationMs, int secondsAgo, int logOffset, int index, boolean fromTag) {
        this.planarMagnitude = planarMagnitude;
        this.durationMs = durationMs;
        this.secondsAgo = secondsAgo;
        this.logOffset = logOffset;
        this.count = index;
        this.fromTag = fromTag;
    }
}

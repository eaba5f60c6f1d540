package com.talvario.sdk.internal.types;

/**
 * One impact: its planar magnitude, length, age, offset in the trip log and count, and whether a
 * tag measured it. Written from its subclasses (PhoneImpactData, TagImpactData): the constructor
 * they call and the fields they print.
 */
public class ImpactData {

    final double planarMagnitude;
    final int durationMs;
    final int secondsAgo;
    final int logOffset;
    final int count;
    final boolean tag;

    ImpactData(double planarMagnitude, int durationMs, int secondsAgo, int logOffset, int count, boolean tag) {
        this.planarMagnitude = planarMagnitude;
        this.durationMs = durationMs;
        this.secondsAgo = secondsAgo;
        this.logOffset = logOffset;
        this.count = count;
        this.tag = tag;
    }
}

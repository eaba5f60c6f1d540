/*
 * Holds one location fix with its accuracy and two timestamps: the event time and the payload
 * time.
 */
package com.talvario.mobilesdk.zentetra.internal.util

import com.talvario.mobilesdk.zentetra.internal.statemachine.loggingAgeFormatter

/**
 * Contains a location
 */
data class EventLocation(
    /**
     * The location
     */
    val latLng: LatLng,
    /**
     * Accuracy of the location
     */
    val accuracy: Float?,
    val payloadTime: DdTime,
    /**
     * Time of the location event
     */
    val time: DdTime
) {
    /**
     * Prints the ages of both timestamps through the shared formatter instead of absolute times,
     * and leaves the coordinates out.
     */
    override fun toString(): String {
        val timeSinceFormatter = loggingAgeFormatter

        return "EventLocation(" +
                "eventAge=${timeSinceFormatter.formatTimeSince(time)}, " +
                "payloadAge=${timeSinceFormatter.formatTimeSince(payloadTime)}, " +
                "accuracy=$accuracy" +
                ")"
    }
}

/*
 * Contract for tracking whether a trip is being recorded and which start/stop method began it.
 */
package com.talvario.sdk.internal.telematics

import com.talvario.sdk.types.DriveStartStopMethod

internal interface TripRecordingStateRepository {
    fun getStartStopMethod(): DriveStartStopMethod?

    fun isInDrive(): Boolean
    fun onTripStarted(method: DriveStartStopMethod)
    /**
     * Resets state from onTripStarted.
     */
    fun onTripStopped()
}

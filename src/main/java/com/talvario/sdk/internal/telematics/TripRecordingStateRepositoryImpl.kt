/*
 * Holds the current trip's start/stop method in an atomic reference, with null meaning no trip;
 * onTripStarted sets it, onTripStopped clears it and isInDrive tests it.
 */
package com.talvario.sdk.internal.telematics

import com.talvario.sdk.types.DriveStartStopMethod

import java.util.concurrent.atomic.AtomicReference

internal class TripRecordingStateRepositoryImpl : TripRecordingStateRepository {
    /**
     * Atomic so that starts, stops and reads on different threads see each other's latest value
     * without a lock.
     */
    private val startStopMethod: AtomicReference<DriveStartStopMethod?> = AtomicReference(null)

    private fun hasMethod(method: DriveStartStopMethod?): Boolean {
        return method != null
    }

    override fun isInDrive(): Boolean {
        val startStopMethod = getStartStopMethod()
        return hasMethod(startStopMethod)
    }

    override fun getStartStopMethod(): DriveStartStopMethod? {
        return startStopMethod.get()
    }

    override fun onTripStarted(method: DriveStartStopMethod) {
        startStopMethod.set(method)
    }

    override fun onTripStopped() {
        startStopMethod.set(null)
    }
}

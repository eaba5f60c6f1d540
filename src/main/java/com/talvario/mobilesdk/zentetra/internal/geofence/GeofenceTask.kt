package com.talvario.mobilesdk.zentetra.internal.geofence

/**
 * A single suspending task.
 */
interface GeofenceTask {
    /**
     * Suspends until the task finishes; call it from a coroutine.
     */
    suspend fun run()
}

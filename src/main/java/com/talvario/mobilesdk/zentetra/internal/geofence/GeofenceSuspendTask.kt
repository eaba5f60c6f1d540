/*
 * Declares a single suspending run entry point, which GeofenceErrorHandlerImpl implements.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence

interface GeofenceSuspendTask {
    suspend fun run()
}

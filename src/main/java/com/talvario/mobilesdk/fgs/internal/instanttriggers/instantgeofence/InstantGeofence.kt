/*
 * Contract for requesting or cancelling a geofence, with run() suspending to apply those calls.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence

internal interface InstantGeofence {
    fun request()
    fun cancel()
    suspend fun run()
}

/*
 * Contract for adding and removing the instant geofence through suspending calls.
 */
package com.talvario.mobilesdk.fgs.internal.instanttriggers.instantgeofence

internal interface InstantGeofencePlanter {
    suspend fun remove()
    suspend fun plant()
}

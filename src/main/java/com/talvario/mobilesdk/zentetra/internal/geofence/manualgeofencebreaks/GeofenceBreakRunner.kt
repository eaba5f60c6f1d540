/*
 * Contract for a suspending runner, plus its enable flag and consistent-location count.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence.manualgeofencebreaks

interface GeofenceBreakRunner {
    suspend fun run()

    data class Config(
        val enabled: Boolean,
        val numConsistentLocations: Long,
    )
}

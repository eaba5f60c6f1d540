/*
 * Contract for picking a trip's parked location, null when none is found, plus the tuning values
 * implementations read.
 */
package com.talvario.mobilesdk.zentetra.internal.trip

import com.talvario.mobilesdk.zentetra.internal.util.EventLocation

internal interface ParkedLocationExtractor {
    fun extractParkedLocation(trip: Trip): EventLocation?

    data class Config(
        val walkingSpeedMps: Float,
        val useCarConnectionLoss: Boolean,
        val useVehicleSpeedLoss: Boolean,
    )
}

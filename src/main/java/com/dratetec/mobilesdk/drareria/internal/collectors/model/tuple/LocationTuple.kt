/*
 * Carries one location fix to the tuple stream; the accuracy fields and elapsedRealtimeNanos are
 * nullable, so a fix without them can still be written.
 */
package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/** A location fix as written to the tuple stream. */
data class LocationTuple(
    val timestamp: Long,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val bearing: Float,
    val speed: Float,
    val horizontalAccuracy: Float,
    val nativeTimestamp: Long,
    val isGps: Boolean,
    val source: String,
    val verticalAccuracy: Float?,
    val speedAccuracy: Float?,
    val bearingAccuracy: Float?,
    val elapsedRealtimeNanos: Long?,
) : BaseData(), Tuple {
    /**
     * The router sends the fix under this name.
     */
    override fun name(): String = "location"
}

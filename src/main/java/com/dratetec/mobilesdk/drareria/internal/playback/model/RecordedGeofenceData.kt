/*
 * A recorded geofence whose label is its request id; it is not itself a Payload.
 */
package com.dratetec.mobilesdk.drareria.internal.playback.model

import app.sensor.Labeled

internal data class RecordedGeofenceData(
    private val requestId: String
) : Labeled {

    override fun label(): String =
        requestId
}

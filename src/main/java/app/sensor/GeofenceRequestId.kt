/*
 * Wraps a geofence and exposes its request id as the label.
 */
package app.sensor

import com.google.android.gms.location.Geofence

class GeofenceRequestId(
    src: Geofence
) : Labeled {
    val label: String = src.requestId

    override fun label(): String = label
}

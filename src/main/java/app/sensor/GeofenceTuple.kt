package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.Tuple
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceLocation
import com.google.gson.annotations.SerializedName

/**
 * Data class representing a geofence event tuple, including exit reason, battery level,
 * geofence center and trigger locations, radius, timestamp, tracking state, geofence type,
 * and geofence ID.
 *
 * @property exitReason The reason for the geofence exit event.
 * @property batteryLevel The battery level at the time of the event.
 * @property exitDistance The exit distance, if available.
 * @property center The center location of the geofence. Nullable if not available.
 * @property trigger The location that triggered the geofence event. Nullable if not available.
 * @property radius The radius of the geofence.
 * @property timestamp The timestamp of the geofence event.
 * @property trackingState The tracking state when the geofence was triggered.
 * @property type The type of the geofence event.
 * @property geofenceId The identifier of the geofence.
 */
public data class GeofenceBTuple(
    @SerializedName("exit_reason") val exitReason: String,
    @SerializedName("battery_level") val batteryLevel: Float,
    @SerializedName("exit_distance") val exitDistance: Float?,
    @SerializedName("center") val center: GeofenceLocation?,
    @SerializedName("trigger") val trigger: GeofenceLocation?,
    @SerializedName("radius") val radius: Float,
    @SerializedName("ts") val timestamp: Long,
    @SerializedName("tracking_state") val trackingState: String,
    @SerializedName("type") val type: String,
    @SerializedName("id") val geofenceId: String,
) : Tuple {
    /**
     * Returns the name of this tuple.
     * @return the name associated with this data point.
     */
    override fun name(): String {
        // Every instance returns "geofence". The result never depends on type, exitReason or any
        // other field.
        return GEOFENCE_EVENT_TYPE
    }

    /**
     * As a data class, equality and hashCode use all ten constructor fields, including the
     * nullable ones.
     */
    companion object {
        /**
         * Kept private, so callers read the name only through name().
         */
        private const val GEOFENCE_EVENT_TYPE = "geofence"
    }
}

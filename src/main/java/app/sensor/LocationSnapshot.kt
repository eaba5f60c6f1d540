/*
 * Copies a Play services geofencing event into a session state at construction, wrapping its
 * location and each triggering geofence. The getters map across names: count is the transition
 * type, status is the error code, and isActive is true only when the error code differs from -1.
 */
package app.sensor

class LocationSnapshot(
    src: com.google.android.gms.location.GeofencingEvent
) : SessionState {
    private val priority: Int = src.geofenceTransition
    private val fix: AndroidLocation? = src.triggeringLocation?.let { AndroidLocation(it) }
    private val geofences: ArrayList<GeofenceRequestId>? = src.triggeringGeofences?.mapTo(ArrayList()) { GeofenceRequestId(it) }
    private val rawPriority: Int = src.errorCode
    private val valid: Boolean = rawPriority != -1

    override val isActive: Boolean get() {
        return valid
    }

    override val status: Int get() {
        return rawPriority
    }

    override val location: AndroidLocation? get() {
        return fix
    }

    override val segments: List<GeofenceRequestId>? get() {
        return geofences
    }

    override val count: Int get() {
        return priority
    }

}

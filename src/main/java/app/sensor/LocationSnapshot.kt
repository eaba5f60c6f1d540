package app.sensor

/**
 * Copies the source's fields into wrappers once, at construction.
 */
class LocationSnapshot(
    src: com.google.android.gms.location.f_2
) : SessionState {
    private val priority: Int = src.b
    private override val location: AndroidLocation? = src.d?.let { AndroidLocation(it) }
    private val geofences: ArrayList<GeofenceRequestId>? = src.c?.mapTo(ArrayList()) { GeofenceRequestId(it) }
    private val rawPriority: Int = src.a
    /**
     * A raw value of -1 marks the snapshot inactive. getStatus returns this raw field, and
     * getCount returns the other one.
     */
    private val valid: Boolean = rawPriority != -1

    override fun isActive(): Boolean {
        return valid
    }

    override fun getStatus(): Int {
        return rawPriority
    }

    override fun getLocation(): AndroidLocation? {
        return location
    }

    override fun getSegments(): List<GeofenceRequestId>? {
        return geofences
    }

    override fun getCount(): Int {
        return priority
    }

}

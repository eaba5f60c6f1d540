/*
 * Callback contract for geofence breaks and pressure updates, with a default timeout.
 */
package app.sensor

interface GeofenceCallbacks {
    fun onGeofenceBroken()
    fun onSensorUpdate(timestamp: Long, barometricPressureHpa: Int)

    companion object {
        const val defaultTimeoutMillis: Long = 3000L
    }
}

/*
 * Two-call contract to start and stop a geofence component.
 */
package app.sensor

interface InstantGeofence {
    fun start()
    fun stop()
}

package app.sensor

/**
 * A common interface for any component with a distinct start and stop lifecycle.
 */
interface Lifecycle2 {
    /**
     * Starts the component (the geofence break; `GeofenceManager` names it so, and its suspending
     * `start` is the planter's).
     */
    fun onBroken()

    /**
     * Stops the component.
     */
    fun stop()
}

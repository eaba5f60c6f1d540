package app.sensor

interface SessionFactory4 {
    /**
     * Builds a GeofenceConfiguration for the given movement state.
     */
    fun createSession(movementState: ConfiguredState): GeofenceConfiguration
}

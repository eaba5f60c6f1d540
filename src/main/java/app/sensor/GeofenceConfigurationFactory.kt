/*
 * Turns a ConfiguredState into a GeofenceConfiguration through createSession.
 */
package app.sensor

interface GeofenceConfigurationFactory {
    fun createSession(movementState: ConfiguredState): GeofenceConfiguration
}

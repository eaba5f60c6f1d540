/*
 * Empty marker interface, so implementing types gain no members from it.
 */
package app.sensor

interface SensorMarker {
}

/*
 * Declares an internal marker interface with no members, so implementing it adds no behaviour.
 */
package app.sensor

internal interface SensorMarker2

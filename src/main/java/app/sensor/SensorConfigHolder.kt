/*
 * Stores a SensorSample via update; current returns one or null.
 */
package app.sensor

interface SensorConfigHolder {
    fun update(location: SensorSample)

    fun current(): SensorSample?
}

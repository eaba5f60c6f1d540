/*
 * Receives the current set of sensor configs and a flush request, both suspending.
 */
package app.sensor

interface SensorCollectionObserver {
    suspend fun onSensorsChanged(sensors: Set<SensorConfig>)
    suspend fun flush()
}

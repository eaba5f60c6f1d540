/*
 * Holds the latest sample given to update; current returns it, or null before any update.
 */
package app.sensor

class LocationHolder : LocationCache {
    var location: SensorSample? = null

    override fun update(location: SensorSample) {
        this.location = location
    }

    override fun current(): SensorSample? = location
}

package app.sensor

/**
 * Holds only the latest sample. It is null until the first update.
 */
class LocationHolder : SensorConfigHolder {
    var location: SensorSample? = null

    override fun updateConfig(location: SensorSample) {
        this.location = location
    }

    override val currentConfig: SensorSample? get() = location
}

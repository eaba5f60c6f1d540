package app.sensor

interface SensorConfigHolder {
    fun updateConfig(config: SensorSample)

    /**
     * Nullable, so readers must handle the case where no config is held.
     */
    val currentConfig: SensorSample?
}

package app.sensor

/**
 * Exposes the shared sensor, settings and upload components.
 */
interface ComponentProvider {
    fun getSensorSource(): SensorSource
    fun getSensorRepository(): SensorStateSource
    fun getDeviceInfo(): WindowSource
    fun getPhoneWrapper(): StepCounter
    fun getSettings(): ModeStreamSource

    fun getStatsAggregator(): SensorWindowSource
    fun getTripRepository(): SensorFlowFactory
    fun getUploader(): GeofenceMonitor
    fun getEventSink(): ActivityDataSource
}

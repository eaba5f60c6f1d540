package app.sensor

/** The started status `SharedSensorFlowSource` reports once (written from it): no transitions. */
object SensorStarted : EntryListSource {
    override fun getEntries(): List<SensorSampleInfo> = emptyList()
}

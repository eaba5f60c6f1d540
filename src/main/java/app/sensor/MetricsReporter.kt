package app.sensor

/**
 * Metric names with an optional Long value, fanned out to every added recorder.
 */
interface MetricsReporter {
    fun logEvent(metricName: String)
    fun addRecorder(recorder: StorageWriter)
    fun logValue(metricName: String, value: Long)
}

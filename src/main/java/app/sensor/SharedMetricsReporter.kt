/*
 * Routes metric values, events and StorageWriter registrations from one process-wide object into a
 * single MetricsLogger instance.
 */
package app.sensor

public object SharedMetricsReporter : MetricsReporter {
    private val metrics: MetricsLogger = MetricsLogger()

    override fun addRecorder(recorder: StorageWriter) {
        metrics.recorders.add(recorder)
    }

    override fun logValue(
        metricName: String,
        value: Long,
    ) {
        metrics.logValue(metricName, value)
    }

    override fun logEvent(metricName: String) {
        metrics.logEvent(metricName)
    }
}

/*
 * Singleton that exposes one shared MetricRecorder through ToggleControl. Every call, including
 * reads and writes of the enabled flag, goes to that single instance.
 */
package app.sensor

object MetricsRecorder : ToggleControl {
    val metrics = MetricRecorder()

    override var isEnabled: Boolean
        get() = metrics.enabled
        set(value) { metrics.enabled = value }

    override fun addRecorder(recorder: StorageWriter) = metrics.addRecorder(recorder)

    override fun logEvent(metricName: String) = metrics.logEvent(metricName)

    override fun logValue(metricName: String, value: Long) = metrics.logValue(metricName, value)
}

/*
 * Gates metric logging behind a mutable flag that starts false: logEvent and logValue check
 * enabled on each call, so a change through setEnabled or the field takes effect on the next call.
 */
package app.sensor

/**
 * Forwards metrics to the process-wide [SharedMetricsReporter] only while enabled; recorder registration is
 * always forwarded.
 */
public class MetricRecorder : MetricsReporter {

    /**
     * Exposed both as a raw JVM field and through isEnabled and setEnabled, which read and write
     * this same value.
     */
    @JvmField
    public var enabled: Boolean = false

    @JvmField
    public val delegate: SharedMetricsReporter = SharedMetricsReporter

    override fun logEvent(metricName: String) {
        if (enabled) {
            delegate.logEvent(metricName)
        }
    }

    fun isEnabled(): Boolean = enabled

    override fun addRecorder(recorder: StorageWriter) {
        delegate.addRecorder(recorder)
    }

    override fun logValue(metricName: String, value: Long) {
        if (enabled) {
            delegate.logValue(metricName, value)
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}

package app.sensor

/**
 * Forwards metrics to [DefaultMetricsLogger] only while enabled; recorder registration is
 * always forwarded.
 */
public class MetricRecorder : MetricsLogger {

    /**
     * False by default, so logMetric forwards nothing until setEnabled(true) is called.
     */
    @JvmField
    public var enabled: Boolean = false

    @JvmField
    public val delegate: DefaultMetricsLogger = DefaultMetricsLogger

    override fun logMetric(metricName: String) {
        if (enabled) {
            delegate.logMetric(metricName)
        }
    }

    override fun isEnabled(): Boolean = enabled

    /**
     * Forwarded even while disabled, so sinks are already registered when logging is switched on.
     */
    override fun registerRecorder(recorder: MetricsSink) {
        delegate.registerRecorder(recorder)
    }

    override fun logMetric(metricName: String, value: Long) {
        if (enabled) {
            delegate.logMetric(metricName, value)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}

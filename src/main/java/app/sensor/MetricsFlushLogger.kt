/*
 * Logs flushed metrics as a warning, with the flush time added and every value turned into its
 * string form.
 */
package app.sensor

class MetricsFlushLogger : EventLogger {
    override fun logEvent(
        timestamp: Long,
        metrics: Map<String, Any>,
    ) {
        // A caller key named flush_timestamp is overwritten, because the right-hand map wins on a
        // duplicate key.
        val extendedMetrics = metrics + mapOf("flush_timestamp" to timestamp)
        val stringMetrics = extendedMetrics.mapValues { it.value.toString() }
        CompositeLogger.logWarning(MetricsFlushLogger::class.java.simpleName, "Flushing Metrics", stringMetrics, null)
    }
}

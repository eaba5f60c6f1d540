package app.sensor

/**
 * What the impact monitor is asked to do (`PhoneImpactConfigLoader` builds it from the crash
 * listener flag and the remote configuration): whether to arm the impact listener, and the
 * monitoring and buffer-history durations in seconds. Written from its callers.
 */
data class MonitorRequest(
    val armImpactListener: Boolean,
    val impactMonitoringDurationSeconds: Int,
    val bufferHistorySeconds: Int,
)

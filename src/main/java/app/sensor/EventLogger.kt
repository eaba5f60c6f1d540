package app.sensor

/** The metrics flush listener under the name its logger and the hub's case use. */
typealias EventLogger = MetricsFlushListener

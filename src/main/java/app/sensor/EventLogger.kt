package app.sensor

/** The metrics collector's flush sink as its hub case names it: [MetricsFlushListener]. */
typealias EventLogger = MetricsFlushListener

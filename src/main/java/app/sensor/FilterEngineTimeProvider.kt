package app.sensor

/** The filter engine's clock state (timestamp in microseconds, ready flag) under the name its collectors take it by. */
typealias FilterEngineTimeProvider = TimestampedState

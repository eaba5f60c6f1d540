package app.sensor

/** The engine clock under the name its heartbeat, purge and timeout classes take it by. */
typealias TimeProvider = TimeProvider2

package app.sensor

/** The state-timeout processor's configuration under the name the state factories and the processor binder use. */
typealias StationaryState = StateTimeoutConfiguration

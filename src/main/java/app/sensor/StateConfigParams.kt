package app.sensor

/**
 * Bundles a transition, a configured mode and a location request state as one value.
 */
data class StateConfigParams (
    val stateTransition: StateTransition,
    val configuredMode: ConfiguredMode,
    val locationRequest: LocationRequestState,
)

/** The state factories and [ConfiguredState] name the same parameters StateParams. */
typealias StateParams = StateConfigParams

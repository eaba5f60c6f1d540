package app.sensor

/**
 * Bundles a transition, a configured mode and a location request state as one value.
 */
data class StateConfigParams (
    val stateTransition: StateTransition,
    val configuredMode: ConfiguredMode,
    val locationRequest: LocationRequestState,
)

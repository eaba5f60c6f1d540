package app.sensor

/**
 * Bundles a transition, a configured mode and a location request state as one value.
 */
data class StateConfigParams (
    val stateTransition: StateTransition,
    val configuredMode: ConfiguredMode,
    val locationRequest: LocationRequestState,
) {
    /**
     * The state factories' switch for their extra sensors (the 50 Hz accelerometer, significant
     * motion, data finalization). Written from those readers: the mode's one flag is assumed.
     */
    val isEnabledInConfig: Boolean get() = configuredMode.usesWakeup
}

/** The state factories and [ConfiguredState] name the same parameters StateParams. */
typealias StateParams = StateConfigParams

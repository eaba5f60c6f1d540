package app.sensor

/**
 * Written from its one constructor call (the recording manager's combine): the inputs the mode
 * configurator turns into a configured mode. The trip, GPS and standby states are carried as their
 * sources give them.
 */
data class RecordingConditions(
    val mode: State2,
    val noLoState: NoLocationState,
    val enhancedTripState: Any?,
    val gpsState: Any?,
    val isStandby: Any?,
) : ModeConfigParams

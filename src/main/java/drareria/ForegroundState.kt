package drareria

/**
 * The enhanced trip state (written from its callers: `SensorStateHolder` builds it from whether
 * the sensor is available and whether the app is in the foreground; `TripStateProvider` reads the
 * two in that order).
 */
data class ForegroundState(val isEnabled: Boolean, val isInForeground: Boolean)

/** The same state under the name `SensorStateHolder` gives it. */
typealias SensorState = ForegroundState

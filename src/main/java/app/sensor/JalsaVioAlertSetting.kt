package app.sensor

/**
 * It has a single abstract method, so it can be supplied as a lambda.
 */
public fun interface JalsaVioAlertSetting {
    /** Flow of the enabled state. */
    public fun enabledFlow(): kotlinx.coroutines.flow.StateFlow<Boolean?>
}

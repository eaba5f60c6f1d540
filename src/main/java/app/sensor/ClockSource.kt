/*
 * Exposes a tick engine's running flag as readiness and its microsecond clock as the state
 * timestamp.
 */
package app.sensor

class ClockSource(
    private val filterEngineInterface: TickEngine
) : TimestampedState {
    override val isReady: Boolean
        get() = filterEngineInterface.isRunning()

    override val timestamp: Long
        get() = filterEngineInterface.getClockInMicros()
}

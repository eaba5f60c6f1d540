/*
 * Derives an integer mode from the foreground state pair: 1 when ended and paused, 0 when ended
 * only, otherwise -1.
 */
package app.sensor

class TripStateProvider(
    private val enhancedTripManager: ForegroundStateSource
) : SensorMode {
    override val mode: Int get() {
        val (hasEnded, isPaused) = enhancedTripManager.getState()
        return when {
            hasEnded && isPaused -> 1
            hasEnded && !isPaused -> 0
            else -> -1
        }
    }
}

package app.sensor

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

class TimeWindowFlowProvider(
    val timeProvider: TimeProvider,
) : TimestampFlowProvider {
    /**
     * Each call builds a new flow whose body receives this provider and the given timestamp: a
     * ticker that, every [timestamp] milliseconds, emits the wall-clock time.
     */
    override fun timestampFlow(timestamp: Long): Flow<Long> =
        kotlinx.coroutines.flow.flow {
            while (true) {
                delay(timestamp)
                emit(timeProvider.getWallClockMillis())
            }
        }
}

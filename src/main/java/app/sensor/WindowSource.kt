package app.sensor

import kotlinx.coroutines.flow.Flow

/**
 * Collecting observe() needs a coroutine, and the interface fixes no dispatcher.
 */
interface WindowSource {
    /** The stream of [FlagProvider]s. */
    fun observe(): Flow<FlagProvider>
}

package app.sensor

import kotlinx.coroutines.flow.Flow

/**
 * Provides flows of step counts.
 */
interface StepCounter {

    /**
     * @return A [Flow] of the step counts.
     */
    fun stepCounts(): Flow<Int>

    /**
     * Step counts since a reference time.
     *
     * @param initialTime The time from which to count.
     * @return A [Flow] of the step counts.
     */
    fun stepCountsSince(initialTime: Long): Flow<Int>
}

/*
 * Supplies a flow of integer counts for a caller-chosen interval given in milliseconds.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

interface CounterSource {
    fun observeCount(intervalMs: Long): Flow<Int>
}

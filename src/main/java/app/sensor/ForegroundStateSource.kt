/*
 * Reads, observes, and suspends to enable or disable a ForegroundState.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow
import drareria.ForegroundState

interface ForegroundStateSource {
    fun getState(): ForegroundState

    suspend fun setEnabled(enabled: Boolean)

    fun observeState(): Flow<ForegroundState>
}

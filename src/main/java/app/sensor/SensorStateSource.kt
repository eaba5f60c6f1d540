/*
 * Provides a flow of audio states, given a timeout in milliseconds.
 */
package app.sensor

import kotlinx.coroutines.flow.Flow

interface SensorStateSource {
    fun observeStates(timeoutMs: Long): Flow<OsAudioState>
}

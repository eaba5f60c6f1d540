package app.sensor

import com.dratetec.mobilesdk.drareria.internal.RecordingState
import kotlinx.coroutines.flow.Flow

/**
 * Holds the current recording state, readable directly or as a flow.
 */
internal interface ModelState {
    fun getState(): RecordingState
    suspend fun updateState(state: RecordingState)
    suspend fun reset()
    fun getStateFlow(): Flow<RecordingState>
    fun isActive(): Boolean
}

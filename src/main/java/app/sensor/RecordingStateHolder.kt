/*
 * Holds the recording state in a MutableStateFlow that starts at null, so isActive is false until
 * a state is set. Readers get the raw value through state and a SwitchingFlow wrapper through
 * stateFlow. updateState writes the value. reset feeds each wrapped emission to a
 * ConfigurationStateDispatcher bound to this holder.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ConfigurationStateDispatcher
import com.dratetec.mobilesdk.drareria.internal.RecordingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import drareria.RecordingMode

class RecordingStateHolder(
    val recordingManager: DrareRiaStore,
    val recordingMode: RecordingMode
) : ModelState {
    private val mutableState = MutableStateFlow<RecordingState?>(null)
        @Suppress("UNCHECKED_CAST")
        private val flow: Flow<RecordingState> =
            SwitchingFlow(mutableState.asStateFlow(), 6) as Flow<RecordingState>

    override val state: RecordingState?
        get() = mutableState.value

    override val stateFlow: Flow<RecordingState?> = flow

    override val isActive: Boolean
        get() = state != null

    override suspend fun reset() {
        val action = ConfigurationStateDispatcher(this)
        // Returns only when the wrapped flow completes or the calling coroutine is cancelled.
        flow.onEach { value ->
            action.invoke(value)
        }.collect()
    }

    override suspend fun updateState(newState: RecordingState?) {
        mutableState.value = newState
    }
}

/*
 * Applies each incoming RecordingState to a SensorDataFlusher, choosing an action from the
 * flusher's current state and the new state, and then stores the new state on it. emit hands each
 * value straight to handleStateChange, so transitions are handled in the order the upstream flow
 * emits them.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.RecordingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * A data sink that processes and handles changes to the [RecordingState].
 *
 * Each transition is applied to the [SensorDataFlusher] and stored as its current state.
 */
class RecordingStateHandler(
    private val scope: CoroutineScope,
    private val controller: SensorDataFlusher,
) : FlowCollector<RecordingState> {
    /**
     * Handles a state transition to a new [RecordingState].
     */
    private suspend fun handleStateChange(newState: RecordingState) {
        Log.e(
            scope.javaClass.simpleName,
            "RecordingState change from ${controller.currentState} to $newState",
            emptyMap(),
        )
        // Branches are checked in order, and leaving COLLECT_ONLY takes precedence whatever the
        // new state is, so a change from COLLECT_ONLY to ON runs recordingStateStartAction instead
        // of flushPending.
        when {
            controller.currentState == RecordingState.COLLECT_ONLY -> {
                withContext(controller.dispatcherProvider.getSenaryFlow()) {
                    controller.recordingStateStartAction(newState)
                }
            }
            newState == RecordingState.UPLOAD_ONLY || newState == RecordingState.OFF -> {
                withContext(controller.dispatcherProvider.getSenaryFlow()) {
                    controller.sendTickAndDisconnect(newState)
                }
            }

            newState == RecordingState.ON -> {
                controller.flushPending()
            }
        }

        // States other than ON are stored at once. ON is stored only after both schedulers have
        // started and fetchId has run, so currentState keeps the old value while those steps run.
        if (newState != RecordingState.ON) {
            controller.currentState = newState
            return
        }

        controller.uploaderScheduler.start()
        controller.tickUploadScheduler.start()

        controller.tickFileRotator.fetchId()

        controller.currentState = newState
    }

    override suspend fun emit(value: RecordingState) = handleStateChange(value)
}

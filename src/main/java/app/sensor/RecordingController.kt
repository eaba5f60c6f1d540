/*
 * Bridges a controller interface onto the recording components. Collecting goes to the foreground
 * state source, uploading to the recording toggle, filter changes to the model state as engine
 * recording states, and start flushes the session listener. It also exposes three flows: the
 * foreground state, a shared and deduplicated session flow reused as the uploading signal, and a
 * recording mode derived from the engine state. Most command methods log a warning before they
 * forward.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.HeartbeatReason
import com.dratetec.mobilesdk.drareria.internal.RecordingState
import com.dratetec.mobilesdk.sensorengineinterface.internal.SensorStateSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import drareria.CoreDependencies
import drareria.EngineConfig
import drareria.DrareRiaController

class RecordingController(
    recordingManager: DrareRiaStore,
    private val recordingStateManager: ModelState,
    private val heartbeatCoordinator: RecordingToggle,
    private val enhancedTripManager: ForegroundStateSource,
    private val recordingDelegate: SessionListener,
    scope: CoroutineScope
) : DrareRiaController {

    /**
     * Read on every access, so each collector gets whatever flow observeState returns at that
     * moment.
     */
    override val state: Flow<CoreDependencies> get() = enhancedTripManager.observeState()
    
    /**
     * Uploading state reuses the shared session flow (its enabled state, a Boolean), not the
     * foreground state flow returned by state.
     */
    @Suppress("UNCHECKED_CAST")
    override val uploading: Flow<Boolean> get() = stateFlow as Flow<Boolean>

    /**
     * Shared eagerly in scope from construction with a replay of one, so the wrapped session flow
     * is collected a single time even with no subscribers, and late collectors get the latest
     * value; distinctUntilChanged then skips repeated equal values.
     */
    private val stateFlow: Flow<*> =
        ItemFlowCollector(recordingManager.observeSession("RecordingManager"), 1)
            .shareIn(scope, SharingStarted.Eagerly, 1)
            .distinctUntilChanged()

    /**
     * Assumed: the engine's recording state ON triggers recording as driving, every other state
     * as stopped; no state yet emits nothing.
     */
    override val recordingModeFlow: Flow<RecordingMode>
        get() = recordingStateManager.stateFlow.filterNotNull()
            .map { if (it == RecordingState.ON) RecordingMode.TRIGGER_DRIVING else RecordingMode.TRIGGER_STOPPED }
            .distinctUntilChanged()

    override suspend fun setCollecting(enabled: Boolean) {
        enhancedTripManager.setEnabled(enabled)
    }

    override suspend fun setUploading(uploading: Boolean) {
        CompositeLogger.logWarning(
            RecordingController::class.java.simpleName,
            "enableHeartbeat called",
            hashMapOf("value" to uploading.toString()),
            null
        )
        heartbeatCoordinator.setEnabled(uploading)
    }

    /**
     * Maps the three source states one-to-one onto engine recording states; for example,
     * COLLECT_ONLY becomes RecordingState.COLLECT_ONLY, which recordingModeFlow then reports as
     * TRIGGER_STOPPED.
     */
    override suspend fun applyFilter(state: SensorStateSource) {
        CompositeLogger.logWarning(
            RecordingController::class.java.simpleName,
            "updateRecordingState called",
            hashMapOf("state" to state.toString()),
            null
        )
        val engineState = when (state) {
            SensorStateSource.ON -> RecordingState.ON
            SensorStateSource.COLLECT_ONLY -> RecordingState.COLLECT_ONLY
            SensorStateSource.OFF -> RecordingState.OFF
        }
        recordingStateManager.updateState(engineState)
    }

    override suspend fun configure(config: EngineConfig?) {
        CompositeLogger.logWarning(
            RecordingController::class.java.simpleName,
            "generateHeartbeatForPush called",
            emptyMap(),
            null
        )
        val trigger = HeartbeatReason.FIRST_LAUNCH
        throw NullPointerException()
    }

    override suspend fun start() {
        CompositeLogger.logWarning(
            RecordingController::class.java.simpleName,
            "forceUpload called",
            emptyMap(),
            null
        )
        // Flushing is the only action start takes; it changes neither collecting nor uploading.
        recordingDelegate.flush()
    }
}

/*
 * Drives a Recorder from four live inputs: a configuration flag read through ConfigFlagCollector,
 * whether the recording session is foreground, whether a wakeup geofence is triggered, and whether
 * the wakeup mode value is non-zero. perform combines them into one ForegroundServiceAction per
 * update, drops repeats, and hands each new action to applyServiceState.
 * locationPermissionWatcher.start() runs before collection begins, and serviceManager.start() runs
 * when the flow ends.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ForegroundServiceAction
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import drareria.DrareRiaEventSource

internal class ForegroundServiceUpdater(
    private val sdkConfiguration: DrareRiaEventSource,
    private val recordingManager: RecordingManager,
    private val wakeupGeofencePlanter: WakeupGeofencePlanter,
    private val serviceManager: Recorder,
    private val wakeupManager: D7Continuation,
    private val locationPermissionWatcher: Startable,
    private val buildMaster: BuildMaster,
    private val manifestInfo: ServiceInfoResolver,
) : SuspendAction4 {
    /**
     * StartState sets the Recorder active, ExitState sets it inactive, and any other action calls
     * start(). Any Throwable is logged and swallowed, so one failure does not end the collection
     * in perform.
     */
    fun applyServiceState(state: ForegroundServiceAction) {
        try {
            SdkLogger.log(
                ForegroundServiceUpdater::class.java.simpleName,
                "updateForegroundService",
                mapOf("action" to state.name),
                null,
            )
            when (state) {
                ForegroundServiceAction.StartState -> serviceManager.setActive(true)
                ForegroundServiceAction.ExitState -> serviceManager.setActive(false)
                else -> serviceManager.start()
            }
        } catch (e: Throwable) {
            logClassError(
                ForegroundServiceUpdater::class.java,
                CompositeLogger,
                "updateForegroundService failed",
                emptyMap(),
                e,
            )
        }
    }

    override suspend fun perform() {
        combine(
            flow { sdkConfiguration.events.collect(ConfigFlagCollector(this)) },
            // read for changes to recording state
            recordingManager.observeSession("ForegroundServiceController").map { it.isForeground },
            // read for changes in geofence trigger state
            wakeupGeofencePlanter
                .observeEvents()
                .map { it.isTriggered }
                .onStart {
                    // combine waits for a first value from every source, so this seed lets actions
                    // flow before any geofence event arrives.
                    emit(false)
                },
            // read for wakeup mode changes
            wakeupManager.flow.map { it != 0 },
        ) { bluetoothWakeup, recording, geofenceTriggered, wakeupActive ->
            when {
                // Recording takes priority over every wakeup source. For example, recording false
                // with geofence true gives ExitState, and all four false gives StopState.
                recording -> ForegroundServiceAction.StartState
                bluetoothWakeup || geofenceTriggered || wakeupActive -> ForegroundServiceAction.ExitState
                else -> ForegroundServiceAction.StopState
            }
        }.distinctUntilChanged()
            .distinctUntilChangedBy { it.name }
            .distinctUntilChanged()
            .onStart {
                locationPermissionWatcher.start()
            }.onCompletion {
                // onCompletion also runs on cancellation or an upstream error, so the Recorder is
                // started whenever perform stops collecting.
                serviceManager.start()
            }.collect {
                applyServiceState(it)
            }
    }
}

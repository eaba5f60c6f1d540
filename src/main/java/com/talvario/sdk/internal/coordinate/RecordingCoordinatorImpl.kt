/*
 * Keeps recording on while any recording type holds an open request. Each public call changes the
 * request set under the mutex, then applyRequirements switches the listener to DRIVING on the
 * first request, or waits for the sensor task and switches to NOT_DRIVING once the set empties.
 */
package com.talvario.sdk.internal.coordinate

import com.talvario.mobilesdk.core.internal.LogFacade
import com.dratetec.mobilesdk.sensorengineinterface.internal.DrivingState
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import drareria.SensorDataListener
import drareria.SuspendTask

internal class RecordingCoordinatorImpl(
    private val manualStateManager: SensorDataListener,
    private val sensorFlowManager: SuspendTask
) : RecordingCoordinator {

    private data class State(
        val isRecording: Boolean,
        val ongoingRequests: Set<RecordingType>
    )

    private val mutex = Mutex()
    /**
     * Guarded by mutex; replaced whole on each change rather than mutated.
     */
    private var _state = State(false, setOf())

    /**
     * Acts only on transitions. Example: with Driving open, a Moving request sees isRecording true
     * and a non-empty set, so nothing happens.
     */
    private suspend fun applyRequirements(newState: State) {
        LogFacade.error("RecordingCoordinator", "Requirements changed", mapOf("requests" to newState.ongoingRequests.joinToString { it.pretty }))
        if (!newState.isRecording && newState.ongoingRequests.isNotEmpty()) {
            startRecording()
        } else if (newState.isRecording && newState.ongoingRequests.isEmpty()) {
            stopRecording()
        }
    }

    override suspend fun requestRecording(type: RecordingType) {
        mutex.withLock {
            LogFacade.info("RecordingCoordinator", "Request recording", mapOf("request" to type.pretty))
            // Set semantics: requesting the same type twice keeps one entry, so one
            // endRecordingRequest releases it.
            _state = _state.copy(ongoingRequests = _state.ongoingRequests + type)
            applyRequirements(_state)
        }
    }

    override suspend fun endRecordingRequest(type: RecordingType) {
        mutex.withLock {
            LogFacade.info("RecordingCoordinator", "End recording request", mapOf("request" to type.pretty))
            // Removing an absent type leaves the set unchanged, so no transition occurs.
            _state = _state.copy(ongoingRequests = _state.ongoingRequests - type)
            applyRequirements(_state)
        }
    }

    private fun startRecording() {
        LogFacade.error("RecordingCoordinator", "Start recording")
        manualStateManager.onSensorData(DrivingState.DRIVING)
        // Flag is set after the listener call, so an exception leaves the state not recording.
        _state = _state.copy(isRecording = true)
    }

    private suspend fun stopRecording() {
        LogFacade.error("RecordingCoordinator", "Stop recording")
        // Suspends until the sensor flow has finished before switching to not driving
        sensorFlowManager.execute()
        manualStateManager.onSensorData(DrivingState.NOT_DRIVING)
        _state = _state.copy(isRecording = false)
    }

    private companion object
}

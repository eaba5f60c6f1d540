/*
 * Turns the drive detector's state stream into moving recording and impact detection requests,
 * with movement start and stop reports. run() collects states until it is cancelled or the stream
 * ends, then ends both requests and sends the stop for any start still unmatched.
 */
package com.talvario.sdk.internal.udd.movement

import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.internal.coordinate.ImpactCoordinator
import com.talvario.sdk.internal.coordinate.ImpactDetectionReason
import com.talvario.sdk.internal.coordinate.RecordingCoordinator
import com.talvario.sdk.internal.coordinate.RecordingType
import com.talvario.sdk.internal.udd.asStartStopTrigger
import com.talvario.sdk.internal.udd.shouldRecord
import zentetra.config.ZenteTraStateSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.dropWhile

/** This class handles starting recording based on the drive detector state */
@OptIn(ExperimentalCoroutinesApi::class)
internal class MovementDataRunnerImpl(
    /**
     * UDD state interface that emits the moving status
     */
    private val zenteTra: ZenteTraStateSource,

    /**
     * Impact Coordinator
     */
    private val impactCoordinator: ImpactCoordinator,

    /**
     * Recording Coordinator
     */
    private val recordingCoordinator: RecordingCoordinator,

    /**
     * Common Movement Reporter
     */
    private val movementReporter: MovementReporter
): MovementDataRunner {

    /** Reports the stop for a reported movement start that has no matching stop yet */
    private var pendingMovementStop: (suspend () -> Unit)? = null

    /**
     * Observe uddstate and make a request to start recording sensors
     * */
    override suspend fun run() {
        try {
            LogFacade.error(TAG, "Running")

            observeUddMovement()
        } finally {
            // NonCancellable lets these suspend calls run even when run() is left by cancellation.
            withContext(NonCancellable) {
                LogFacade.error(TAG, "Terminating movement recording")
                terminateMovementRecording()
                pendingMovementStop?.invoke()
                pendingMovementStop = null
            }
        }

    }

    /**
     * Leading non-recording states are dropped, so the first state acted on always starts
     * recording; after that only changes of shouldRecord pass. For example, false, false, true,
     * true, false gives one start and then one stop. collectLatest cancels a block still running
     * when the next change arrives.
     */
    private suspend fun observeUddMovement() {
        zenteTra.observeState()
            .dropWhile { !it.shouldRecord()}
            .distinctUntilChangedBy { it.shouldRecord() }
            .collectLatest { stateData ->
                if (!stateData.shouldRecord()) {
                    LogFacade.error(TAG, "Ending movement recording")
                    terminateMovementRecording()
                    movementReporter.reportMovementStop(stateData.asStartStopTrigger())
                    // The stop is already reported, so cleanup must not send it again.
                    pendingMovementStop = null
                } else {
                    LogFacade.error(TAG, "Starting movement recording")
                    movementReporter.reportMovementStarts(stateData.asStartStopTrigger())
                    // Set before the requests below, so this start's stop is still sent if
                    // collectLatest cancels the block mid-request; it reuses the start state's
                    // trigger.
                    pendingMovementStop = { movementReporter.reportMovementStop(stateData.asStartStopTrigger()) }
                    startMovementRecording()
                }
            }
    }

    /**
     * Impact detection is requested first and released last by terminateMovementRecording.
     */
    private suspend fun startMovementRecording() {
        impactCoordinator.requestImpactDetection(ImpactDetectionReason.Moving)
        recordingCoordinator.requestRecording(RecordingType.Moving)
    }

    private suspend fun terminateMovementRecording() {
        recordingCoordinator.endRecordingRequest(RecordingType.Moving)
        impactCoordinator.endImpactRequest(ImpactDetectionReason.Moving)
    }

    companion object {
        private const val TAG = "UddMovementDetector"
    }
}

/*
 * Runs the detecting stage by starting each data source, geofence task and controller as its own
 * child coroutine inside one scope, then running the state machine in the calling coroutine.
 * Because coroutineScope waits for its children, run returns only after the state machine and
 * every launched child have finished, or when the scope is cancelled. Each task is wrapped so that
 * its failure is logged rather than thrown, which keeps one crashing source from cancelling its
 * siblings. State changes and restart requests are passed through as flows taken from the state
 * runner and the restart manager.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.detecting

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.UaRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.car.SuspendTask
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepCountRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.sensor.StepDetectRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.uat.UatSource
import com.talvario.mobilesdk.zentetra.internal.datasources.uimode.UiModeTask
import com.talvario.mobilesdk.zentetra.internal.diagnostics.DiagnosticsReporter
import com.talvario.mobilesdk.zentetra.internal.event.EventListener
import com.talvario.mobilesdk.zentetra.internal.event.SuspendAction
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceConfigTask
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceSuspendTask
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceTask
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.zentetra.internal.geofence.manualgeofencebreaks.GeofenceBreakRunner
import com.talvario.mobilesdk.zentetra.internal.restart.RestartRequestsProvider
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateMachineRunner
import com.talvario.mobilesdk.zentetra.internal.trip.FreshLocationTask
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequester
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import fgscontroller.FgsController
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.zentetra.wiring.GlobalMonitors
import java.util.concurrent.CancellationException

class DetectingStageImpl(
    private val eventQueue: SuspendAction,
    private val stateRunner: StateMachineRunner,
    private val gpsRequester: GpsRequester,
    private val uaRequester: UaRequester,
    private val stepCountRequester: StepCountRequester,
    private val stepDetectRequester: StepDetectRequester,
    private val uiModeRequester: UiModeTask,
    private val carConnectionWatcher: SuspendTask,
    private val tripUpdater: FreshLocationTask,
    private val geofenceUpdater: GeofenceConfigTask,
    private val manualGeofenceBreaks: GeofenceBreakRunner,
    private val fgsController: FgsController,
    private val eventSink: EventListener,
    private val uatRequester: UatSource,
    private val wakelockRequester: WakelockRequester,
    private val globalMonitors: GlobalMonitors,
    private val geofenceDebugger: GeofenceTask,
    detectingDiagnosticsReporter: DiagnosticsReporter,
    private val dirtyGeofenceTracker: DirtyGeofenceTracker,
    private val geofenceErrorHandler: GeofenceSuspendTask,
    restartManager: RestartRequestsProvider,
) : DetectingStage {

    /**
     * The "DD.DetectingStage" tag is shared by the run log line and every suppressed-error log
     * from this class.
     */
    private val logger = LoggerFactory.createLogger("DD.DetectingStage")
    private val diagnosticsReporter = detectingDiagnosticsReporter

    /**
     * The flow is read from stateRunner once at construction, so collectors see the same flow
     * object that the runner drives inside run.
     */
    override val state: Flow<StateChange> = stateRunner.state
    private val restartSignal: Flow<Unit> = restartManager.restartRequests

    /**
     * Each emission comes from the restart manager's restartRequests flow; nothing here filters or
     * transforms the signal.
     */
    override fun observeChanges(): Flow<Unit> {
        return restartSignal
    }

    override fun getEvents(): EventListener = eventSink

    // Logs failures of the block; cancellation is swallowed without logging.
    private inline fun runCatchingWithSuppressedFailure(block: () -> Unit) {
        // Because the function is inline, the lambdas passed to it can call suspend functions such
        // as run(), even though block is not a suspend type.
        try {
            block()
        } catch (e: Throwable) {
            // On the JVM, the coroutine cancellation exception is an alias of this
            // java.util.concurrent type, so scope cancellation matches this check and is not
            // logged.
            if (e !is CancellationException) {
                logger.error("Suppressed error", throwable = e)
            }
        }
    }

    override suspend fun run() = coroutineScope {
        logger.warn("run")

        // This call runs before any child is launched and is not wrapped in launch, so the
        // tracker's start hook finishes before the other tasks begin.
        runCatchingWithSuppressedFailure { dirtyGeofenceTracker.onDetectingStageStart() }
        // Every launch below creates a child of the coroutineScope, and each body catches its own
        // failure. Without the wrapper, an exception in one child would cancel the whole scope and
        // every sibling with it.
        launch {
            runCatchingWithSuppressedFailure { diagnosticsReporter.run() }
        }
        launch {
            runCatchingWithSuppressedFailure { uatRequester.awaitTransitions() }
        }
        launch {
            runCatchingWithSuppressedFailure { eventQueue.run() }
        }
        launch {
            runCatchingWithSuppressedFailure { gpsRequester.run() }
        }
        launch {
            runCatchingWithSuppressedFailure { uaRequester.run() }
        }
        launch {
            runCatchingWithSuppressedFailure { stepCountRequester.run() }
        }
        launch {
            runCatchingWithSuppressedFailure { stepDetectRequester.run() }
        }
        launch {
            runCatchingWithSuppressedFailure { uiModeRequester.run() }
        }
        launch {
            runCatchingWithSuppressedFailure { carConnectionWatcher.run() }
        }
        launch {
            runCatchingWithSuppressedFailure { wakelockRequester.run() }
        }
        launch {
            runCatchingWithSuppressedFailure { tripUpdater.run() }
        }
        launch {
            runCatchingWithSuppressedFailure { geofenceUpdater.run() }
        }
        launch {
            runCatchingWithSuppressedFailure { manualGeofenceBreaks.run() }
        }
        launch {
            runCatchingWithSuppressedFailure { fgsController.run() }
        }
        launch {
            runCatchingWithSuppressedFailure { globalMonitors }
        }
        launch {
            runCatchingWithSuppressedFailure { geofenceDebugger.run() }
        }
        launch {
            runCatchingWithSuppressedFailure { geofenceErrorHandler.run() }
        }
        // This call runs in run's own coroutine after all the launches are issued. When it
        // returns, or fails and is logged, coroutineScope still waits for the launched children
        // before run completes.
        runCatchingWithSuppressedFailure { stateRunner.run() }
    }
}

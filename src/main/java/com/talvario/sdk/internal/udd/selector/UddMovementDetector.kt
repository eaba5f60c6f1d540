/*
 * Runs movement detection as a coroutine in the supplied scope and pairs it with a Moving run
 * request to the coordinator. A non-null movementJob serves as the running flag, and the mutex
 * serializes enable and disable. Enabling launches the job before the request; disabling ends the
 * request before the job is cancelled.
 */
package com.talvario.sdk.internal.udd.selector

import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.internal.coordinate.RecordingType
import com.talvario.sdk.internal.coordinate.udd.UddCoordinator
import com.talvario.sdk.internal.udd.movement.MovementDataRunner
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UddMovementDetector internal constructor(
    private val uddCoordinator: UddCoordinator,
    private val scope: CoroutineScope,
    movementDataRunnerProvider: Provider<MovementDataRunner>,
) : SelectedZenteTra {

    /**
     * Resolved from the provider the first time a launched job calls run().
     */
    private val movementDataRecorder by lazy { movementDataRunnerProvider.get() }

    private var movementJob: Job? = null
    private val mutex = Mutex()

    override suspend fun disable() {
        mutex.withLock {
            if (movementJob != null) {
                LogFacade.error(TAG, "Disabling movement detection")
                uddCoordinator.endUddRunRequest(RecordingType.Moving)
                // Waits for run() to stop while the lock is held, so a concurrent enable() cannot
                // launch a second runner meanwhile.
                movementJob?.cancelAndJoin()
                movementJob = null
            } else {
                LogFacade.error(TAG, "Skipping disable, not currently running")
            }
        }
    }

    override suspend fun enable() {
        mutex.withLock {
            if (movementJob != null) {
                LogFacade.error(TAG, "Skipping enable, already running")
            } else {
                LogFacade.error(TAG, "Enabling movement detection")
                movementJob = scope.launch {
                    movementDataRecorder.run()
                }
                uddCoordinator.requestUddRun(RecordingType.Moving)
            }
        }
    }

    companion object {
        private const val TAG = "UddMovementDetector"
    }
}

package com.talvario.sdk.internal.udd.selector

import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.internal.coordinate.RecordingType
import com.talvario.sdk.internal.coordinate.udd.UddCoordinator
import com.talvario.sdk.internal.udd.dd.TelematicsManagerCoordinatorImpl
import kotlinx.coroutines.sync.Mutex
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A SelectedZenteTra wrapper for using unified drive detection. This class is
 * only concerned about calling "run" on the coordinator and waiting for completion of the
 * coordinator.
 */
internal class UnifiedZenteTra(
    private val coordinator: UddCoordinator,
    private val scope: CoroutineScope,
    telematicsManagerCoordinatorProvider: Provider<TelematicsManagerCoordinatorImpl>,
) : SelectedZenteTra {


    /**
     * Resolved lazily, on first access inside the launched coroutine rather than at construction.
     */
    private val telematicsManagerCoordinator: TelematicsManagerCoordinatorImpl by lazy {
        telematicsManagerCoordinatorProvider.get()
    }

    /**
     * Serializes enable and disable so that checking and setting job cannot interleave.
     */
    private val mutex: Mutex = Mutex()

    private var job: Job? = null

    companion object {
        private const val TAG = "UnifiedZenteTra"
    }

    override suspend fun enable() {

        mutex.lock(null)
        try {

            // A non-null job means a run was already launched, so a repeated enable does nothing.
            if (job != null) {
                LogFacade.error(TAG, "Skipping enable, already running")
                return
            }

            LogFacade.error(TAG, "Enabling drive detection")
            /**
             * This is being launched on the scope that is passed in.
             */
            this.job = scope.launch {
                telematicsManagerCoordinator.run()
            }

            //Now that we have launched the long running task, let the coordinator know it's ready to run.
            coordinator.requestUddRun(RecordingType.Driving)
        } finally {
            // Runs on the early return too, so the skip path never leaves the mutex locked.
            mutex.unlock(null)
        }


    }

    override suspend fun disable() {

        // The lock is held across the suspending withContext, so an enable that arrives meanwhile
        // waits until the old job has fully finished.
        mutex.lock(null)
        try {

            val currentJob = this.job

            if (currentJob != null) {

                LogFacade.error(TAG, "Disabling drive detection")

                /**
                 * The run request is ended and the job awaited on the default dispatcher.
                 */
                withContext(Dispatchers.Default) {

                    /**
                     * Ends the driving run request on the coordinator.
                     */
                    coordinator.endUddRunRequest(RecordingType.Driving)

                    /**
                     * Cancel the job and wait for it to finish before the mutex is released.
                     */
                    currentJob.cancelAndJoin()
                }
            } else {

                LogFacade.error(TAG, "Skipping disable, not currently running")
            }

            // Cleared in both branches so that a later enable launches a fresh job.
            this.job = null
        } finally {
            mutex.unlock(null)
        }
    }
}

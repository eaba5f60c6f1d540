/*
 * Enqueues PreLabelWorker as unique periodic work every POST_INTERVAL_MINUTES, and it runs only
 * while a network is connected. The UPDATE policy means repeated schedule calls update the single
 * existing request rather than adding duplicates. Any failure is logged and swallowed, so callers
 * are never told.
 */
package com.talvario.dwdemo.prelabel

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.impl.WorkManagerImpl
import com.talvario.cmtfoundation.api.log.CmtLogger
import java.util.concurrent.TimeUnit

class PreLabelSchedulerImpl(
    private val workManager: WorkManagerImpl,
    private val logger: CmtLogger
) : PreLabelScheduler {

    override fun schedule() {
        try {
            // The work is held back until the device has a connected network.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // The 30-minute period stays above WorkManager's 15-minute minimum for periodic work,
            // and a zero initial delay lets the first run start as soon as the constraints allow.
            val workRequest = PeriodicWorkRequest.Builder(
                PreLabelWorker::class.java,
                PreLabelWorker.POST_INTERVAL_MINUTES,
                TimeUnit.MINUTES
            )
                .setInitialDelay(0, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .addTag(TAG)
                .build()

            workManager.enqueueUniquePeriodicWork(
                PreLabelWorker.WORK_NAME,
                ExistingPeriodicWorkPolicy.UPDATE,
                workRequest,
            )

            logger.i(TAG, "Pre-labeling work scheduled")
        } catch (exception: Exception) {
            logger.e(TAG, "Failed to schedule pre-labeling work", exception)
        }
    }

    companion object {
        private const val TAG = "PreLabelSchedulerImpl"
    }
}

/*
 * Keeps a single periodic TickFilePurgeWorker job in WorkManager under a fixed unique name and
 * cancels it by that same name.
 */
package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dratetec.mobilesdk.drareria.internal.tickuploader.TickFilePurgeWorker
import java.util.concurrent.TimeUnit

class TickPurgeScheduler(private val workManager: WorkManager) : PurgeWorkScheduler {
    override fun schedule() {
        // NOT_REQUIRED lets the purge run with no network at all.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        // Repeats every 12 hours; a failed run is retried with exponential backoff that starts at
        // 1 minute.
        val workRequest = PeriodicWorkRequestBuilder<TickFilePurgeWorker>(
            12, TimeUnit.HOURS,
        )
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
            .build()

        // Logs the new request id, which may never be used if a job already exists.
        CompositeLogger.logWarning(
            TickPurgeScheduler::class.java.simpleName,
            "Enqueuing tick purge worker",
            mapOf("workRequest" to workRequest.id.toString()),
            null,
        )

        // KEEP leaves an existing job with this name untouched and discards the new request, so
        // repeated calls do not reset the schedule.
        workManager.enqueueUniquePeriodicWork(
            "TickFilePurgeWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest,
        )
    }

    override fun cancel() {
        // The name must match the one used when enqueuing, or nothing is cancelled.
        workManager.cancelUniqueWork("TickFilePurgeWorker")
    }
}

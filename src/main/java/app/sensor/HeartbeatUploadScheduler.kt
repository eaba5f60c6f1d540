/*
 * Schedules a one-time WorkManager job that runs HeartbeatUploadWorker once a network connection
 * is available, and cancels it again from the lifecycle stop. start and stop take the same Mutex,
 * so an enqueue and a cancel never interleave; enqueueWorkRequest is public and takes no lock when
 * called directly. Enqueue and cancel both use the unique name "HeartbeatUploadWorker", which is
 * how stop finds what start queued.
 */
package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dratetec.mobilesdk.drareria.internal.heartbeatuploader.HeartbeatUploadWorker
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

class HeartbeatUploadScheduler(
        private val workManager: WorkManager,
) : SensorLifecycle4 {
    private val mutex = Mutex()

    override suspend fun start() = mutex.withLock { enqueueWorkRequest() }

    @Suppress("MagicNumber")
    fun enqueueWorkRequest() {
        val constraints =
                Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
        // The job waits 5 seconds before its first run, and on retry WorkManager backs off
        // exponentially from 1 minute, roughly doubling each time.
        val workRequest =
                OneTimeWorkRequestBuilder<HeartbeatUploadWorker>()
                        .setConstraints(constraints)
                        .setInitialDelay(5, TimeUnit.SECONDS)
                        .setBackoffCriteria(
                                backoffPolicy = BackoffPolicy.EXPONENTIAL,
                                backoffDelay = 1,
                                timeUnit = TimeUnit.MINUTES
                        )
                        .build()
        Logger2.logWarning(
                this::class.java.simpleName,
                "Enqueue heartbeat upload worker work request.",
                mapOf("workRequest" to workRequest.id.toString())
        )
        // APPEND_OR_REPLACE chains this request after a pending one of the same name, or replaces
        // that chain if it already failed or was cancelled.
        workManager.enqueueUniqueWork(
                "HeartbeatUploadWorker",
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                workRequest
        )
    }

    override suspend fun stop() {
        mutex.withLock { workManager.cancelUniqueWork("HeartbeatUploadWorker") }
    }
}

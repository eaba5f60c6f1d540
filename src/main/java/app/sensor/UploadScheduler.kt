package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dratetec.mobilesdk.drareria.internal.uploader.UploadWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.TimeUnit

/**
 * Schedules uploads through WorkManager, both on demand and from an hourly repeating job.
 */
class UploadScheduler(
    private val workManager: WorkManager,
    private val coroutineScope: CoroutineScope
) : SessionLifecycle {

    /**
     * Serialises the public operations so that the hourly loop in uploadJob is never cancelled and
     * replaced by two callers at once.
     */
    private val mutex: Mutex = Mutex()
    private var uploadJob: Job? = null

    override suspend fun start() {
        return mutex.withLock {
            enqueueUploadWork()
        }
    }

    override suspend fun stop() {
        mutex.withLock {
            uploadJob?.cancel()
            uploadJob = null
            // The previous loop is cancelled first, so at most one hourly loop runs. The first
            // upload comes one interval after the restart, not at once.
            uploadJob = coroutineScope.launch {
                delay(UPLOAD_INTERVAL_MS)
                while (isActive) {
                    // start takes the mutex again. This does not deadlock because the loop
                    // body runs only after stop has released it.
                    start()
                    delay(UPLOAD_INTERVAL_MS)
                }
            }
        }
    }

    /**
     * Enqueues a one-off UploadWorker request that needs a network connection as the unique upload work.
     */
    fun enqueueUploadWork() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val uploadWorkerRequest = OneTimeWorkRequestBuilder<UploadWorker>()
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
            .build()
        logWithClassTag(
            UploadScheduler::class.java,
            CompositeLogger,
            "enqueue upload worker",
            mapOf(Pair("workRequest", uploadWorkerRequest.id.toString()))
        )
        // APPEND_OR_REPLACE queues this request behind any pending upload chain, or replaces the
        // chain if it failed or was cancelled. A retrying worker backs off exponentially from one
        // minute.
        workManager.enqueueUniqueWork(UPLOAD_JOB_TAG, ExistingWorkPolicy.APPEND_OR_REPLACE, uploadWorkerRequest)
    }

    override suspend fun pause() {
        mutex.withLock {
            uploadJob?.cancel()
            uploadJob = null
            // Stops both the local hourly loop and any queued or running upload work.
            workManager.cancelUniqueWork(UPLOAD_JOB_TAG)
        }
    }

    override suspend fun resume() {
        mutex.withLock {
            // Running once also stops the hourly loop, so periodic uploads stop until
            // stop is called again.
            uploadJob?.cancel()
            uploadJob = null
            enqueueUploadWork()
        }
    }

    companion object {
        private const val UPLOAD_JOB_TAG = "UploadWorker"
        private const val initialRetries = 0
        private val UPLOAD_INTERVAL_MS = TimeUnit.HOURS.toMillis(1)
    }
}

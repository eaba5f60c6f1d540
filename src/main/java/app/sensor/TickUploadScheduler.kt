/*
 * Schedules tick uploads through WorkManager as one unique work named TickUploadWorker. Each
 * request needs a connected network, starts after 5 seconds and retries with exponential backoff
 * starting at 1 minute. start and resume enqueue immediately, and pause cancels both the hourly
 * job and the queued work. stop launches a coroutine that enqueues once per hour. A mutex
 * serialises these four operations, so uploadJob is not replaced while another of them is running.
 */
package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dratetec.mobilesdk.drareria.internal.tickuploader.TickUploadWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TickUploadScheduler(
    private val workManager: WorkManager,
    private val coroutineScope: CoroutineScope,
) : SessionController {
    /**
     * Guards uploadJob and each cancel/enqueue sequence across the suspending lifecycle calls.
     */
    private val mutex = Mutex()
    /**
     * Hourly re-enqueue loop launched by stop; null when no loop is active.
     */
    private var uploadJob: Job? = null

    /**
     * Unlike resume, start leaves any hourly loop launched by stop running.
     */
    override suspend fun start() {
        mutex.withLock {
            enqueueTickUploadWork()
        }
    }

    override suspend fun resume() {
        mutex.withLock {
            uploadJob?.cancel()
            uploadJob = null

            enqueueTickUploadWork()
        }
    }

    /**
     * Cancels the unique work, whether queued or running, as well as the hourly loop.
     */
    override suspend fun pause() {
        mutex.withLock {
            uploadJob?.cancel()
            uploadJob = null

            workManager.cancelUniqueWork("TickUploadWorker")
        }
    }

    override suspend fun stop() {
        mutex.withLock {
            uploadJob?.cancel()
            uploadJob = null
            // Re-enqueues the upload work once per interval
            uploadJob = coroutineScope.launch {
                // The first enqueue happens a full hour after stop, not immediately. The loop ends
                // only when pause, resume, another stop or the scope cancels the job.
                delay(UPLOAD_INTERVAL_MILLIS)
                while (true) {
                    enqueueTickUploadWork()
                    delay(UPLOAD_INTERVAL_MILLIS)
                }
            }
        }
    }

    fun enqueueTickUploadWork() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(TickUploadWorker::class.java)
            .apply {
                setConstraints(constraints)
                setInitialDelay(5L, TimeUnit.SECONDS)
                // A failed worker is retried after 1 minute, and the wait grows exponentially from
                // there, within WorkManager's maximum backoff.
                setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    1L,
                    TimeUnit.MINUTES,
                )
            }.build()

        CompositeLogger.logWarning(
            TickUploadScheduler::class.java.simpleName,
            "enqueue tick upload worker",
            mapOf("workRequest" to workRequest.id.toString()),
        )

        // APPEND_OR_REPLACE chains the new request after any pending one, or starts a new chain if
        // the existing work failed or was cancelled, so repeated calls queue up instead of running
        // in parallel.
        workManager.enqueueUniqueWork("TickUploadWorker", ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest)
    }

    companion object {
        val UPLOAD_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(1L)
        const val FIRST_ATTEMPT = 0
    }
}

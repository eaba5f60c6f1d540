package app.sensor

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs high priority jobs after cancelling any pending low priority jobs.
 */
class PriorityJobQueue : SuspendRunner {
    /** Serializes the higher-priority work. */
    private val mutex = Mutex()
    /** Low priority jobs that high priority work cancels. */
    private val lowPriorityJobs = mutableSetOf<Job>()

    /** Runs [block] as a low priority job that high priority work may cancel. */
    override suspend fun <R> runWithFallback(block: suspend () -> R): R = coroutineScope {
        var result: R? = null
        // The lazy job is registered before it starts, so high priority work can cancel it before
        // the block begins.
        val job = launch(start = CoroutineStart.LAZY) { result = block() }
        mutex.withLock { lowPriorityJobs.add(job) }
        job.join()
        // Join returns normally for a cancelled job, so cancelled jobs are removed here too.
        mutex.withLock { lowPriorityJobs.remove(job) }
        @Suppress("UNCHECKED_CAST")
        (result as R)
    }

    /** Run whatever the block is, and interrupt any other low priority work as needed. */
    override suspend fun <R> runWithRetry(block: suspend () -> R): R {
        return mutex.withLock {
            if (!lowPriorityJobs.isEmpty()) {
                CompositeLogger.logWarning(
                    PriorityJobQueue::class.java.simpleName,
                    "Running high priority job, cancelling low priority jobs",
                    mapOf("lowPriorityJobs" to lowPriorityJobs.toString()),
                    null
                )
            }
            // Cancel and wait for every low priority job before running the block.
            lowPriorityJobs.forEach {
                // Holding the mutex while joining also blocks new low priority registrations until
                // the block below finishes.
                it.cancelAndJoin()
            }
            // The block runs under the lock, so high priority blocks never overlap each other.
            block()
        }
    }

}

package app.sensor

import androidx.work.WorkManager
import kotlinx.coroutines.coroutineScope

class WorkCancelHandler(
    val modelDownloadTriggers: ModelDownloadTriggers,
    val workManager: WorkManager
) : Stoppable {
    /**
     * stop returns without waiting for the cancellation and logs the warning unconditionally.
     */
    override fun stop() {
        workManager.b()
        CompositeLogger.instance.logWarning(
            this@WorkCancelHandler::class.java.simpleName,
            "Cancelled model downloads",
            emptyMap(),
            null
        )
    }

    override suspend fun stopAndAwait() {
        // coroutineScope suspends until collect and any children it launches have completed.
        coroutineScope {
            modelDownloadTriggers.collect(workManager)
        }
    }
}

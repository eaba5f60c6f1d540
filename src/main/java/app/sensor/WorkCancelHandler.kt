/*
 * Stops model-download work. stop() cancels every WorkManager job carrying the request tag and
 * then logs a warning. stopAndAwait() runs a RecordCollectAction for this handler inside a
 * coroutine scope.
 */
package app.sensor

import androidx.work.WorkManager
import com.dratetec.mobilesdk.drareria.internal.RecordCollectAction
import kotlinx.coroutines.coroutineScope

class WorkCancelHandler(
    val modelDownloadTriggers: SettingsStore,
    val workManager: WorkManager
) : Stoppable {
    override fun stop() {
        // Cancellation matches only work enqueued with exactly this tag string.
        workManager.cancelAllWorkByTag("com.dratetec.mobilesdk.drareria.internal.modeldownload.Request")
        CompositeLogger.logWarning(
            this@WorkCancelHandler::class.java.simpleName,
            "Cancelled model downloads",
            emptyMap(),
            null
        )
    }

    override suspend fun stopAndAwait() {
        // coroutineScope suspends until every child launched by the action has finished.
        coroutineScope {
            RecordCollectAction(this@WorkCancelHandler).invoke(this)
        }
    }
}

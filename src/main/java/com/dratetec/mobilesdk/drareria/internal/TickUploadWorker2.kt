/*
 * Body of a WorkManager worker that logs its start and calls onStart on the current source's
 * lifecycle actions. It then maps the outcome to a Result: success, failure on cancellation, retry
 * on any other exception.
 */
package com.dratetec.mobilesdk.drareria.internal

import androidx.work.ListenableWorker
import app.sensor.CompositeLogger
import app.sensor.MetadataDecoder
import app.sensor.RetryFlow
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class TickUploadWorker2(
    private val scope: CoroutineScope,
) {
    suspend fun run(): ListenableWorker.Result =
        try {
            CompositeLogger.logWarning(
                tag = scope.javaClass.simpleName,
                message = "Tick Upload worker started",
                extra = emptyMap(),
                throwable = null,
            )

            (MetadataDecoder.currentSource?.getLifecycleActions() as RetryFlow?)?.onStart()

            // Also reached when there is no current source or no lifecycle actions, because the
            // safe calls then skip onStart.
            ListenableWorker.Result.success()
        } catch (e: CancellationException) {
            CompositeLogger.logWarning(
                tag = scope.javaClass.simpleName,
                message = "Cancellation error in tick upload worker",
                extra = emptyMap(),
                throwable = e,
            )
            ListenableWorker.Result.failure()
        } catch (e: Exception) {
            CompositeLogger.logVerbose(
                tag = scope.javaClass.simpleName,
                message = "Error in tick upload worker",
                extra = emptyMap(),
                throwable = e,
            )
            // Any other exception, including a ClassCastException from the RetryFlow cast, asks
            // WorkManager to run the work again later.
            ListenableWorker.Result.retry()
        }
}

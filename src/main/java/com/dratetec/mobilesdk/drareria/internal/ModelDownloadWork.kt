/*
 * Body of the model download worker. It builds the download input from the worker's input data and
 * hands it to the current source's wake lock manager. It then turns the response into a
 * WorkManager result through the worker.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.Logger2
import app.sensor.MetadataDecoder
import androidx.work.ListenableWorker
import com.dratetec.mobilesdk.drareria.internal.modeldownload.ModelDownloadWorker
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class ModelDownloadWork(
    private val worker: ModelDownloadWorker,
) {
    suspend fun run(scope: CoroutineScope): ListenableWorker.Result =
        try {
            val context = worker.inputData
            // createDownloadInput is called statically, with the worker passed in explicitly
            // alongside its input data.
            val config = ModelDownloadWorker.createDownloadInput(worker, context)
            // A null source, manager or response falls back to failure.
            val response =
                MetadataDecoder.currentSource?.wakeLockManager?.process(config)
            response?.let { ModelDownloadWorker.toWorkResult(worker, it) }
                ?: ListenableWorker.Result.failure()
        } catch (c: CancellationException) {
            Logger2.logWarning(scope::class.java.simpleName, "Model download worker cancelled", emptyMap(), c)
            // Cancellation returns failure, the same result as a missing response; other errors return
            // retry.
            ListenableWorker.Result.failure()
        } catch (t: Throwable) {
            Logger2.logVerbose(scope::class.java.simpleName, "Error in model download worker", emptyMap(), t)
            // Returning retry asks WorkManager to run the work again under its backoff policy.
            ListenableWorker.Result.retry()
        }
}

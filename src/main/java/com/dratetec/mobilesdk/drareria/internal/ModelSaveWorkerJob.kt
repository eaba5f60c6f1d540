/*
 * Runs one model-save work attempt and turns every outcome into a WorkManager result. The worker's
 * input data becomes a save input for the current metadata source's request processor, and a
 * non-null save result is converted by ModelSaveWorker.toWorkResult. A missing source, a missing
 * processor or a null result gives failure. Cancellation is logged and gives failure, and any
 * other throwable is logged and gives retry.
 */
package com.dratetec.mobilesdk.drareria.internal

import androidx.work.ListenableWorker
import com.dratetec.mobilesdk.drareria.internal.modeldownload.ModelSaveWorker
import kotlinx.coroutines.CoroutineScope
import app.sensor.CompositeLogger
import app.sensor.InitAwaitRequestProcessor
import app.sensor.MetadataDecoder
import java.util.concurrent.CancellationException

internal class ModelSaveWorkerJob(
    private val worker: ModelSaveWorker
) {

    suspend operator fun invoke(scope: CoroutineScope): ListenableWorker.Result {
        return try {
            val saveInput = ModelSaveWorker.createSaveInput(worker, worker.inputData)
            // The safe call makes a missing source and a missing processor both yield null, which
            // the next check maps to failure.
            val processor = MetadataDecoder.currentSource?.requestProcessor()

            if (processor == null) {
                ListenableWorker.Result.failure()
            } else {
                // A processor that is not a InitAwaitRequestProcessor throws ClassCastException, which the
                // Throwable branch below logs. A null save result is allowed and also maps to
                // failure.
                val saveResult = (processor as InitAwaitRequestProcessor).process(saveInput) as SaveResult?
                if (saveResult != null) {
                    ModelSaveWorker.toWorkResult(worker, saveResult)
                } else {
                    ListenableWorker.Result.failure()
                }
            }

        } catch (e: CancellationException) {
            // This branch must stay ahead of the Throwable branch, because CancellationException
            // is itself a Throwable and would otherwise be retried.
            CompositeLogger.logWarning(
                scope::class.java.simpleName,
                "Model save worker cancelled",
                emptyMap(),
                e
            )
            ListenableWorker.Result.failure()
        } catch (e: Throwable) {
            CompositeLogger.logError(
                scope::class.java.simpleName,
                "Error in model save worker",
                emptyMap(),
                e
            )
            // Any other error, including one from createSaveInput, asks WorkManager to run the
            // work again.
            ListenableWorker.Result.retry()
        }
    }

}

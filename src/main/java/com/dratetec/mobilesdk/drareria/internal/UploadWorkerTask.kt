/*
 * Runs one pass of the upload worker: it logs the start, flushes the current source's clock if
 * there is one, and returns a WorkManager result, which is success normally and retry on any
 * exception.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.CoroutineScope
import app.sensor.CompositeLogger
import app.sensor.MetadataDecoder
import java.util.concurrent.CancellationException

class UploadWorkerTask {
    public suspend fun run(scope: CoroutineScope): Any? {
        val workerScope = scope
        return try {
            // The scope's class name serves as the log tag.
            CompositeLogger.logDebug(workerScope.javaClass.simpleName, "Upload worker started", emptyMap<String, String>(), null)
            val clock = MetadataDecoder.currentSource?.clock
            if (clock != null) {
                clock.flush()
            }
            androidx.work.ListenableWorker.Result.success()
        } catch (e: CancellationException) {
            CompositeLogger.logDebug(workerScope.javaClass.simpleName, "Cancellation error in upload worker", emptyMap<String, String>(), e)
            androidx.work.ListenableWorker.Result.retry()
        } catch (e: Exception) {
            CompositeLogger.logError(workerScope.javaClass.simpleName, "Error in upload worker", emptyMap<String, String>(), e)
            androidx.work.ListenableWorker.Result.retry()
        }
    }

}

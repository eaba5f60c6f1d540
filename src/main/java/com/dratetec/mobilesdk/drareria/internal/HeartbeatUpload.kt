/*
 * Runs one heartbeat upload as a WorkManager step and maps the outcome to a worker result: success
 * when the upload runs or there is nothing to run, failure on cancellation, retry on any other
 * exception.
 */
package com.dratetec.mobilesdk.drareria.internal

import androidx.work.ListenableWorker
import app.sensor.CompositeLogger
import app.sensor.MetadataDecoder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class HeartbeatUpload {

  suspend fun upload(scope: CoroutineScope): ListenableWorker.Result =
      try {
        CompositeLogger.logWarning(
            tag = scope::class.java.simpleName,
            message = "Heartbeat upload started.",
            extra = emptyMap(),
            throwable = null,
        )

        // With no current source or no uploader, nothing is uploaded and the result is still
        // success.
        val uploader = MetadataDecoder.currentSource?.uploader
        if (uploader != null) {
          uploader.execute()
        }

        ListenableWorker.Result.success()
      } catch (e: CancellationException) {
        CompositeLogger.logWarning(
            tag = scope::class.java.simpleName,
            message = "Cancellation error in heartbeat upload.",
            extra = emptyMap(),
            throwable = e,
        )

        ListenableWorker.Result.failure()
      } catch (e: Exception) {
        CompositeLogger.logVerbose(
            tag = scope::class.java.simpleName,
            message = "Error in heartbeat upload.",
            extra = emptyMap(),
            throwable = e,
        )

        // Retry asks WorkManager to run the work again later under its backoff policy.
        ListenableWorker.Result.retry()
      }
}

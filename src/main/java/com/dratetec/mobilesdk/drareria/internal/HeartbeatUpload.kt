package com.dratetec.mobilesdk.drareria.internal

import androidx.work.ListenableWorker
import app.sensor.CompositeLogger
import app.sensor.HeartbeatUploader
import app.sensor.InitializerRunner2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class HeartbeatUpload {

  suspend fun upload(scope: CoroutineScope): ListenableWorker.Result =
      try {
        CompositeLogger.logWarning(
            className = scope::class.java.simpleName,
            message = "Heartbeat upload started.",
            extraMap = emptyMap(),
            throwable = null,
        )

        // With no current source or uploader nothing runs, yet the work still reports success.
        val uploader = InitializerRunner2.currentSource?.uploader
        if (uploader != null) {
          (uploader as HeartbeatUploader).execute()
        }

        ListenableWorker.Result.success()
      } catch (e: CancellationException) {
        CompositeLogger.logWarning(
            className = scope::class.java.simpleName,
            message = "Cancellation error in heartbeat upload.",
            extraMap = emptyMap(),
            throwable = e,
        )

        ListenableWorker.Result.failure()
      } catch (e: Exception) {
        CompositeLogger.logVerbose(
            className = scope::class.java.simpleName,
            message = "Error in heartbeat upload.",
            extraMap = emptyMap(),
            throwable = e,
        )

        // Any other failure asks WorkManager to run the work again later.
        ListenableWorker.Result.retry()
      }
}

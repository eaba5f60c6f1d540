package com.dratetec.mobilesdk.drareria.internal

import app.sensor.Logger2
import app.sensor.MetadataDecoder
import app.sensor.ModelDownloadResult
import app.sensor.ModelFileDownloader
import androidx.work.o
import com.dratetec.mobilesdk.drareria.internal.modeldownload.ModelDownloadWorker
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class ModelDownloadWork(
    private val worker: ModelDownloadWorker,
) {
    suspend fun run(scope: CoroutineScope): o.a_2 =
        try {
            val context = worker.inputData
            val config = worker.createDownloadInput(context)
            // A null source, manager or response falls back to a_3. A non-null manager of another
            // type throws and ends up as b.
            val response =
                (MetadataDecoder.currentSource?.wakeLockManager as ModelFileDownloader?)?.process(config)
            (response as ModelDownloadResult?)?.let { worker.toWorkResult(it) }
                ?: o.a_2.a_3()
        } catch (c: CancellationException) {
            Logger2.logWarning(scope::class.java.simpleName, "Model download worker cancelled", emptyMap(), c)
            // Cancellation returns a_3, the same result as a missing response; other errors return
            // b.
            o.a_2.a_3()
        } catch (t: Throwable) {
            Logger2.logVerbose(scope::class.java.simpleName, "Error in model download worker", emptyMap(), t)
            o.a_2.b()
        }
}

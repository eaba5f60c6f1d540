/*
 * Handles one model save request. ModelFileSaver runs on Dispatchers.IO, and its SaveResult is
 * returned unchanged when it succeeds. The request's descriptor and id, as strings, tag every log
 * line. The fallback upload action runs in the context from dispatcherProvider.primaryFlow and is
 * awaited before FAILURE returns.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.ModelFileSaver
import com.dratetec.mobilesdk.drareria.internal.ModelUploadAction
import com.dratetec.mobilesdk.drareria.internal.SaveResult
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

class ModelSaver(
    val sensorFlowWrapper: SensorDataSink,
    val dispatcherProvider: FlowSource
) : RequestProcessor {

    override suspend fun process(data: ModelSaveRequest): SaveResult {
        val sensorType = data.modelDescriptor
        val sessionId = data.id
        val params = mapOf(
            "filename" to sensorType.toString(),
            "id" to sessionId.toString()
        )

        // An I/O error hands the request to ModelUploadAction and reports failure; any other error asks for a retry.
        try {
            return withContext(kotlinx.coroutines.Dispatchers.IO, ModelFileSaver(params, this, data))
        } catch (ioException: IOException) {
            val className = ModelSaver::class.java.simpleName
            Logger2.logVerbose(className, "IO exception at model save", params, ioException)
            val uploadSessionId = data.id
            withContext(dispatcherProvider.primaryFlow, ModelUploadAction(this, uploadSessionId, false))
            return SaveResult.FAILURE
        } catch (throwable: Throwable) {
            // Cancellation is rethrown rather than turned into RETRY, so a cancelled caller stops
            // instead of being told to retry, and structured concurrency stays intact.
            if (throwable is CancellationException) throw throwable
            val className2 = ModelSaver::class.java.simpleName
            Logger2.logVerbose(className2, "Failed model save", params, throwable)
            return SaveResult.RETRY
        }
    }
}

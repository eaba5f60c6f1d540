/*
 * Downloads the model named by a request, writes it under the app cache directory and returns
 * saveFile's result. Any failure is mapped to a network error. HTTP codes in
 * Config.MODEL_UPDATE_ERROR_SKIP_RANGE return DefaultFilter.INSTANCE and leave the sensor alone.
 * Every other failure disables the sensor with the request's id on the secondary dispatcher and
 * returns ModelDownloadFailure.
 */
package app.sensor

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import drareria.ErrorMapper

internal class ModelDownloader(
    private val context: Context,
    private val modelDownloadService: ModelDownloadClient,
    private val sensorFlowWrapper: SensorDataSink,
    private val dispatcherProvider: DispatcherProvider,
    private val networkErrorExtractor: ErrorMapper,
) : SensorDataProcessor {
    override suspend fun process(request: ModelDownloadRequest): ModelDownloadResult {
        val loggingMap = mapOf(
            "filename" to request.modelDescriptor.toString(),
            "id" to request.id.toString()
        )
        return try {
            Logger2.logWarning(this::class.java.simpleName, "Starting model download", loggingMap)
            val response =
                request.modelDescriptor.run {
                    modelDownloadService.model.get().fetchModel(
                        this.modelType,
                        this.modelName,
                        this.modelVersion
                    )
                }

            Logger2.logWarning(this::class.java.simpleName, "Finished model download", loggingMap)
            // destinationDirectory is appended to cacheDir as a relative path, so "models"
            // resolves to "<cacheDir>/models".
            val path = "${context.cacheDir.absolutePath}/${request.destinationDirectory}"
            // Reading the response stream and writing the file block, so they run on the IO
            // dispatcher.
            withContext(Dispatchers.IO) {
                response.run { saveFile(byteStream(), path, request, loggingMap) }
            }
        } catch (exception: Throwable) {
            Logger2.logVerbose(this::class.java.simpleName, "Failed model download", loggingMap, exception)
            val networkError = networkErrorExtractor.toNetworkError(exception)

            val errorsToSkip = Config.MODEL_UPDATE_ERROR_SKIP_RANGE
            // A code in the skip range returns at once, so a skipped error never reaches the
            // sensor-disable step below.
            if (networkError.httpCode in errorsToSkip) {
                return DefaultFilter.INSTANCE
            } else {
                withContext(dispatcherProvider.secondaryFlow) {
                    sensorFlowWrapper.setSensorEnabled(request.id, false)
                }
            }
            ModelDownloadFailure
        }
    }
}

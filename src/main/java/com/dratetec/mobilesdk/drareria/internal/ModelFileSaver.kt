/*
 * Moves a downloaded model file from its temp directory to its destination directory under the
 * same file name, logging before and after the move. Once the move succeeds, it runs
 * ModelUploadAction with status true on the repository's senaryFlow dispatcher. Failures surface
 * as IOException rather than as a SaveResult, so the upload action never runs for a failed move.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger
import app.sensor.ModelSaveRequest
import app.sensor.ModelSaver
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class ModelFileSaver(
    private val logParams: Map<String, String>,
    private val repository: ModelSaver,
    private val modelFile: ModelSaveRequest
) : suspend (CoroutineScope) -> SaveResult {
    override suspend fun invoke(scope: CoroutineScope): SaveResult {
        CompositeLogger.logWarning(
            scope.javaClass.simpleName,
            "Attempting to save downloaded SensorFlow model to storage",
            logParams
        )
        val file = File(modelFile.tempDirectory, modelFile.fileName)
        val outputFile = File(modelFile.destinationDirectory, modelFile.fileName)
        outputFile.parentFile?.mkdirs()
        // Any existing destination file is deleted first, because File.renameTo may fail when the
        // target exists, depending on the platform.
        if (outputFile.exists() && !outputFile.delete()) {
            throw IOException("Deleting existing destination file failed")
        }
        if (!file.renameTo(outputFile)) { // move output file to final destination
            throw IOException("Moving model file failed")
        }

        CompositeLogger.logWarning(scope.javaClass.simpleName, "Successfully saved model to storage", logParams)

        // This runs only after the file is in place, and it reports the request id to the
        // repository on that dispatcher.
        withContext(repository.dispatcherProvider.senaryFlow) {
            val uploadAction = ModelUploadAction(
                repository = repository,
                requestId = modelFile.id,
                status = true
            )
            uploadAction.invoke()
        }
        return SaveResult.SUCCESS
    }
}

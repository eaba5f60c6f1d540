/*
 * Runs a model download as a WorkManager coroutine job: doWork hands control to ModelDownloadWork
 * inside a coroutine scope. The companion helpers turn the job's input Data into a
 * ModelDownloadRequest and turn its ModelDownloadResult back into a WorkManager Result. A
 * successful download's temporary directory leaves under the output key that ModelSaveWorker reads
 * as input.
 */
package com.dratetec.mobilesdk.drareria.internal.modeldownload

import app.sensor.DefaultFilter
import app.sensor.ModelDownloadFailure
import app.sensor.ModelDownloadRequest
import app.sensor.ModelDownloadResult
import app.sensor.ModelIdentifier
import app.sensor.TempDirectorySuccess

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.dratetec.mobilesdk.drareria.internal.ModelDownloadWork

import kotlinx.coroutines.coroutineScope

internal class ModelDownloadWorker(
    context: Context,
    params: WorkerParameters
) :
    CoroutineWorker(context, params) {

    /**
     * The coroutineScope ties every child coroutine started by the run to this call, so doWork
     * returns only after they finish.
     */
    override suspend fun doWork(): Result =
        coroutineScope { ModelDownloadWork(this@ModelDownloadWorker).run(this) }

    companion object {

        /**
         * Only Id is optional and falls back to 0; any other missing key throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun createDownloadInput(worker: ModelDownloadWorker, data: Data): ModelDownloadRequest =
            ModelDownloadRequest(
                id = data.getInt("Id", 0),
                modelDescriptor = ModelIdentifier(
                    modelType = data.getString("ModelType") ?: throw IllegalArgumentException("Required value was null."),
                    modelName = data.getString("ModelName") ?: throw IllegalArgumentException("Required value was null."),
                    modelVersion = data.getString("ModelVersion") ?: throw IllegalArgumentException("Required value was null.")
                ),
                destinationDirectory = data.getString("DestinationDirectory") ?: throw IllegalArgumentException("Required value was null."),
                fileName = data.getString("FileName") ?: throw IllegalArgumentException("Required value was null.")
            )

        /**
         * Success carries the temporary directory out as DownloadTempDirectory, and a
         * DefaultFilter result asks WorkManager to retry later.
         */
        @JvmStatic
        fun toWorkResult(worker: ModelDownloadWorker, result: ModelDownloadResult): Result =
            when (result) {

                is TempDirectorySuccess -> Result.success(
                    workDataOf("DownloadTempDirectory" to result.tempDirectory)
                )

                is DefaultFilter -> Result.retry()

                // Matched by equality with this single value rather than by type.
                ModelDownloadFailure -> Result.failure()

                // BaseFilter is open to Java, so the compiler asks for this; DefaultFilter is its only subclass.
                else -> Result.failure()
            }
    }
}

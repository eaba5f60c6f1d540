/*
 * Runs the step that saves a downloaded model as a WorkManager coroutine job, with doWork
 * delegating to ModelSaveWorkerJob inside a coroutine scope. Its input repeats the download
 * request's keys plus DownloadTempDirectory, the output key of ModelDownloadWorker. The three
 * SaveResult outcomes map directly onto WorkManager results.
 */
package com.dratetec.mobilesdk.drareria.internal.modeldownload

import app.sensor.ModelIdentifier
import app.sensor.ModelSaveRequest

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import com.dratetec.mobilesdk.drareria.internal.SaveResult
import com.dratetec.mobilesdk.drareria.internal.ModelSaveWorkerJob

import kotlinx.coroutines.coroutineScope

internal class ModelSaveWorker(
    context: Context,
    params: WorkerParameters
) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result =
        coroutineScope { ModelSaveWorkerJob(this@ModelSaveWorker).invoke(this) }

    companion object {

        /**
         * Id defaults to 0; every other key, including DownloadTempDirectory, is required, and a
         * missing one throws IllegalArgumentException.
         */
        @JvmStatic
        fun createSaveInput(worker: ModelSaveWorker, data: Data): ModelSaveRequest =
            ModelSaveRequest(
                id = data.getInt("Id", 0),
                modelDescriptor = ModelIdentifier(
                    modelType = data.getString("ModelType") ?: throw IllegalArgumentException("Required value was null."),
                    modelName = data.getString("ModelName") ?: throw IllegalArgumentException("Required value was null."),
                    modelVersion = data.getString("ModelVersion") ?: throw IllegalArgumentException("Required value was null.")
                ),
                tempDirectory = data.getString("DownloadTempDirectory") ?: throw IllegalArgumentException("Required value was null."),
                destinationDirectory = data.getString("DestinationDirectory") ?: throw IllegalArgumentException("Required value was null."),
                fileName = data.getString("FileName") ?: throw IllegalArgumentException("Required value was null.")
            )

        /**
         * The when is an expression without else, so it must cover every SaveResult value; a new
         * value fails compilation here until it is mapped.
         */
        @JvmStatic
        fun toWorkResult(worker: ModelSaveWorker, result: SaveResult): Result =
            when (result) {
                SaveResult.SUCCESS -> Result.success()
                SaveResult.RETRY -> Result.retry()
                SaveResult.FAILURE -> Result.failure()
            }
    }
}

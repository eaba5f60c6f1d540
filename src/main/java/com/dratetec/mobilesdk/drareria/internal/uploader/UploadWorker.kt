package com.dratetec.mobilesdk.drareria.internal.uploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dratetec.mobilesdk.drareria.internal.UploadWorkerTask
import kotlinx.coroutines.coroutineScope

/** Uploads the stored sensor data (unique work "UploadWorker", enqueued by UploadScheduler). */
internal class UploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = coroutineScope { UploadWorkerTask().run(this) as Result }
}

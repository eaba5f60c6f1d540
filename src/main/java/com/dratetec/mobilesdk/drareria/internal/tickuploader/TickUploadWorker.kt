package com.dratetec.mobilesdk.drareria.internal.tickuploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dratetec.mobilesdk.drareria.internal.TickUploadWorker2
import kotlinx.coroutines.coroutineScope

/** Uploads the engine's tick files (unique work "TickUploadWorker", enqueued by TickUploadScheduler). */
internal class TickUploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = coroutineScope { TickUploadWorker2(this).run() }
}

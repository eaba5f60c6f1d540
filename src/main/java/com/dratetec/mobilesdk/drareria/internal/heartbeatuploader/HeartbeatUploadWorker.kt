/*
 * A WorkManager coroutine worker that hands its own coroutine scope to a new HeartbeatUpload and
 * returns whatever Result that upload yields.
 */
package com.dratetec.mobilesdk.drareria.internal.heartbeatuploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dratetec.mobilesdk.drareria.internal.HeartbeatUpload
import kotlinx.coroutines.coroutineScope

/** Uploads the stored heartbeats (unique work "HeartbeatUploadWorker", enqueued by HeartbeatUploadScheduler). */
internal class HeartbeatUploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * coroutineScope returns only after every coroutine launched in it has finished.
     */
    override suspend fun doWork(): Result = coroutineScope { HeartbeatUpload().upload(this) }
}

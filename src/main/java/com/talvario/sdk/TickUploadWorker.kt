package com.talvario.sdk

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The work TickUploader.scheduleTickUpload enqueues (written from it): one sync of the tick files
 * on the worker's thread; a sync that leaves uploads or notifications pending asks for a retry,
 * which runs after the request's exponential backoff.
 */
class TickUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        var retry = false
        val callback = object : TickUploadCallback() {
            override fun finished(needsReschedule: Boolean) {
                retry = needsReschedule
            }
        }
        TickUploader[applicationContext].syncNow(reschedule = false, uploadLogs = false, uploadCallback = callback)
        return if (retry) Result.retry() else Result.success()
    }
}

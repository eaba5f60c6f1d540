package com.dratetec.mobilesdk.drareria.internal.collectors.heartbeat

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dratetec.mobilesdk.drareria.internal.HeartbeatUpload
import kotlinx.coroutines.coroutineScope

/**
 * The periodic heartbeat (work "DailyHeartbeat", every four hours, scheduled by
 * DailyHeartbeatScheduler): sends the stored heartbeats through the engine's heartbeat uploader.
 */
internal class DailyHeartbeatWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = coroutineScope { HeartbeatUpload().upload(this) }
}

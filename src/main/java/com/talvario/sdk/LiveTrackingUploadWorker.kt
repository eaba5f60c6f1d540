package com.talvario.sdk

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The live-tracking upload LiveTracker schedules (unique work "LiveTracker", on a connected network), written from
 * it: posts the location for the tag in its input ("driver" for the phone); a failure that can be retried asks for
 * a retry.
 */
class LiveTrackingUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val tag = inputData.getString("LIVE_TRACKER_WORK_TAG_MAC_ADDRESS_KEY") ?: "driver"
        return if (LiveTracker.get(DefaultCoreEnv(applicationContext)).postLiveTracking(tag)) Result.retry() else Result.success()
    }
}

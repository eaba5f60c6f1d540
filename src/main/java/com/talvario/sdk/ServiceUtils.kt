/*
 * Schedules the SDK's recurring background work and reports, through the shared SdkComponent,
 * whether trip recording may run.
 */
package com.talvario.sdk

import android.content.Context

import androidx.work.impl.WorkManagerImpl

import com.talvario.sdk.types.NonStartReasons

internal object ServiceUtils {
    @JvmStatic
    fun scheduleBackgroundJobs(tag: String, context: Context) {
        AppConfiguration.scheduleJobs(context, true, false)
        Syncher.get(context).schedule(true)
        val workManager = WorkManagerImpl.getInstance(context)
        BatteryChargingWorker.schedule(workManager)
        CLog.i(tag, "scheduleBackgroundJobs")
    }

    @JvmStatic
    fun getNonStartReasons(context: Context): List<NonStartReasons> {
        return SdkComponentImpl.instance.nonStartManager.nonStartReasons
    }

    @JvmStatic
    fun isTripRecordingEnabled(context: Context): Boolean {
        // Recording counts as enabled only when the list of non-start reasons is empty; any single
        // reason disables it.
        return getNonStartReasons(context).isEmpty()
    }
}

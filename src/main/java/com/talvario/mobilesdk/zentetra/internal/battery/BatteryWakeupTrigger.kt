/*
 * Background worker that only logs its invocation and reports success, doing no other work.
 */
package com.talvario.mobilesdk.zentetra.internal.battery

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory

internal class BatteryWakeupTrigger(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    private val logger = LoggerFactory.createLogger("DD.BatteryWakeupTrigger")

    /**
     * Returns success unconditionally, so the work manager never retries or marks this run as
     * failed.
     */
    override fun doWork(): Result {
        logger.warn("BatteryWakeupTrigger: doWork() called")
        return Result.success()
    }
}

/*
 * Schedules and cancels the periodic BtScan8ScannerWorker, with one unique work chain per scan
 * type. Errors from WorkManager are logged and swallowed, so callers get no sign of failure.
 */
package com.talvario.sdk

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

import java.util.concurrent.TimeUnit

internal class BtScan8WorkSchedulerImpl(private val workManager: WorkManager) : BtScan8WorkScheduler {
    /**
     * The work name uses the type's type property, while the worker input uses toString, which the
     * worker parses back with valueOf.
     */
    private fun workName(type: BtScanType) = "BtScan8WorkScheduler_${type.type}"

    override fun cancelScannerWork(type: BtScanType) {
        try {
            workManager.cancelUniqueWork(workName(type))
        } catch (e: Throwable) {
            CLog.e(TAG, "Error in cancelScannerWork", e)
        }
    }

    override fun scheduleScannerWork(type: BtScanType) {
        try {
            // Period and initial delay are both 900000 ms (15 minutes), so the first run comes one
            // full period after scheduling.
            val request = PeriodicWorkRequest.Builder(
                BtScan8ScannerWorker::class.java,
                900000L,
                TimeUnit.MILLISECONDS
            )
                .setInputData(workDataOf("type" to type.toString()))
                .setInitialDelay(
                    900000L,
                    TimeUnit.MILLISECONDS,
                )
                .addTag(TAG)
                .build()
            // UPDATE keeps any existing work of this name and applies this request's spec to it,
            // rather than cancelling it and enqueuing a new one.
            workManager.enqueueUniquePeriodicWork(workName(type), ExistingPeriodicWorkPolicy.UPDATE, request)
        } catch (e: Throwable) {
            CLog.e(TAG, "Error in scheduleScannerWork", e)
        }
    }

    private companion object {
        private const val TAG = "BtScan8WorkScheduler"
    }
}

/*
 * Runs as a periodic WorkManager job that restarts a Bluetooth LE scan of the type named in its
 * input data, by calling startScan on the shared connection utility. A missing type ends the work
 * as failure. So does any exception, including valueOf rejecting a name that is not a BtScanType
 * constant. A start that returns false asks WorkManager to retry.
 */
package com.talvario.sdk

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

class BtScan8ScannerWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): ListenableWorker.Result {
        return try {
            val typeStr = inputData.getString("type") ?: return ListenableWorker.Result.failure()
            val type = BtScanType.valueOf(typeStr)
            val started =
                SdkComponentImpl.instance.btScan8ConnectionUtility.startScan(type)
            if (started) {
                CLog.i(TAG, "Started scanning")
                ListenableWorker.Result.success()
            } else {
                CLog.w(TAG, "Failed to start scanning: will retry later")
                ListenableWorker.Result.retry()
            }
        } catch (e: Throwable) {
            CLog.e(TAG, "Error in doWork", e)
            ListenableWorker.Result.failure()
        }
    }

    private companion object {
        private const val TAG = "BtScan8ScannerWorker"
    }
}

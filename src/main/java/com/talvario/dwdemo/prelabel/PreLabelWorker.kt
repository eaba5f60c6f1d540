/*
 * Runs the pre-labeler once per periodic execution and maps any exception to a failed result.
 */
package com.talvario.dwdemo.prelabel

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmttrips.api.prelabel.PreLabeler

/**
 * The extra constructor parameters mean this worker must be built by a custom WorkerFactory.
 */
class PreLabelWorker(
    context: Context,
    params: WorkerParameters,
    private val preLabeler: PreLabeler,
    private val cmtLogger: CmtLogger
) : CoroutineWorker(context, params) {

    companion object {
        const val TAG = "PreLabelWorker"
        const val WORK_NAME = "PreLabelWorker"
        const val POST_INTERVAL_MINUTES = 30L
    }

    override suspend fun doWork(): Result {
        return try {
            cmtLogger.i(TAG, "Worker running")
            preLabeler.processAll()
            Result.success()
        } catch (exception: Exception) {
            cmtLogger.e(TAG, "Worker failed", exception)
            Result.failure()
        }
    }
}

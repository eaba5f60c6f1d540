package com.talvario.sdk

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The work Syncher.schedule enqueues (written from it): one sync with the app server on the
 * worker's thread; a sync that asks for a retry returns retry, which runs after the request's
 * backoff.
 */
class SyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized")
            return Result.failure()
        }
        CLog.i(TAG, "doWork recurring=" + inputData.getBoolean("IS_RECURRING", false))
        var again = false
        Syncher.get(applicationContext).processSync(object : SyncCallback {
            override fun finished(retry: Boolean) {
                again = retry
            }
        })
        return if (again) Result.retry() else Result.success()
    }

    private companion object {
        const val TAG = "SyncWorker"
    }
}

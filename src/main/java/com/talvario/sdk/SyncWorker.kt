package com.talvario.sdk

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one app-server sync for Syncher's scheduled work (written from its caller): the recurring
 * work pokes (syncs unless one ran recently), the one-time work syncs; a sync that asks for a
 * retry makes the work retry.
 */
class SyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        if (!Sdk.isInitialized()) return Result.failure()
        val isRecurring = inputData.getBoolean("IS_RECURRING", false)
        val done = CountDownLatch(1)
        val callback = object : SyncCallback {
            override fun finished(retry: Boolean) {
                retryAsked.set(retry)
                done.countDown()
            }
        }
        val syncher = Syncher.get(applicationContext)
        if (isRecurring) syncher.poke(callback) else syncher.sync(callback)
        done.await()
        val retry = retryAsked.get()
        CLog.i(TAG, "doWork recurring=$isRecurring retry=$retry")
        return if (retry) Result.retry() else Result.success()
    }

    private val retryAsked = AtomicBoolean(false)

    private companion object {
        const val TAG = "SyncWorker"
    }
}

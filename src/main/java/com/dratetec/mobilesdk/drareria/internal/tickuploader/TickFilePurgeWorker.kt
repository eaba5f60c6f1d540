package com.dratetec.mobilesdk.drareria.internal.tickuploader

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.sensor.TickFilePurger
import com.dratetec.mobilesdk.drareria.internal.TickFilePurgerSupplier
import com.dratetec.mobilesdk.drareria.internal.tickuploader.model.TickFilePurgeScope

/**
 * Housekeeping purge of old tick files every 12 hours (periodic work "TickFilePurgeWorker",
 * enqueued by TickPurgeScheduler). Does nothing while the engine is not running.
 */
internal class TickFilePurgeWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val purger = TickFilePurgerSupplier() as TickFilePurger? ?: return Result.success()
        return try {
            purger.purge(TickFilePurgeScope.HOUSEKEEPING)
            Result.success()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}

/*
 * Starts and stops one periodic DailyHeartbeatWorker job registered under the unique name
 * "DailyHeartbeat"; start enqueues it, stop cancels it by that same name, and each logs a warning.
 */
package app.sensor

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dratetec.mobilesdk.drareria.internal.collectors.heartbeat.DailyHeartbeatWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules [DailyHeartbeatWorker] to run every four hours.
 */
class DailyHeartbeatScheduler(val workManager: WorkManager) : RecordingControl {

    override fun stop() {
        // Same unique name that start enqueues under, so this removes that periodic work.
        workManager.cancelUniqueWork("DailyHeartbeat")
        CompositeLogger.logWarning(
            tag = DailyHeartbeatScheduler::class.java.simpleName,
            message = "Scheduled daily heartbeats cancelled",
            extra = mapOf()
        )
    }

    override fun start() {
        // Four-hour period; failed runs retry with exponential backoff starting at one minute.
        // KEEP leaves a job already enqueued under the name untouched, so calling start again does
        // not reset its schedule.
        PeriodicWorkRequestBuilder<DailyHeartbeatWorker>(4, TimeUnit.HOURS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES)
            .build()
            .let { request ->
                workManager.enqueueUniquePeriodicWork(
                    "DailyHeartbeat",
                    ExistingPeriodicWorkPolicy.KEEP,
                    request
                )
            }
        CompositeLogger.logWarning(
            tag = DailyHeartbeatScheduler::class.java.simpleName,
            message = "Daily heartbeats scheduled",
            extra = mapOf()
        )
    }

}

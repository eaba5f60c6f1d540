/*
 * Schedules a one-time, delayed notification after the first hard-brake event reported by the
 * injected event source. register reads a stored flag and, unless it is true, starts a background
 * coroutine that creates the notification channel and then collects events. The first event sets
 * the flag, enqueues FirstJalsaVioNotificationWorker and cancels that coroutine, so once the flag
 * is stored, register starts no new listener.
 */
package com.talvario.dwdemo.hardBrakes

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.DwApplicationBase
import datastore.PreferenceStore
import dispatch.DispatcherProvider
import jalsavio.JalsaVioEventSource
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

private const val TAG = "FirstJalsaVioEventNotificationImpl"
private const val FIRST_HARD_BRAKE_NOTIFICATION_DISPLAYED = "first_hard_brake_notification_displayed"
private const val FIRST_HARD_BRAKE_NOTIFICATION_WORK = "FirstJalsaVioNotification"
/**
 * Shared with FirstJalsaVioNotificationWorker, which posts on the channel that register creates.
 */
internal const val FIRST_HARD_BRAKE_NOTIFICATION_CHANNEL_ID = "rewardsBooster"

class FirstJalsaVioEventNotificationImpl @Inject constructor(
    private val context: DwApplicationBase,
    private val dispatchers: DispatcherProvider,
    private val hardBrakes: JalsaVioEventSource,
    private val notificationManager: NotificationManager,
    private val preferences: PreferenceStore,
    private val workManager: WorkManager,
    private val cmtLogger: CmtLogger
) : FirstJalsaVioEventRegistrar {
    /**
     * Kept so scheduleNotification can cancel the listener after the first event.
     */
    private var registerJob: Job? = null
    override fun register() {
        cmtLogger.i(TAG, "Registered for first hard brake notification")

        // register blocks the calling thread only while the stored flag is read; the launched
        // listener runs in its own scope and is not awaited.
        runBlocking(EmptyCoroutineContext) {
            // Listen for hard brakes only until the first notification has been scheduled
            if (preferences.getBoolean(FIRST_HARD_BRAKE_NOTIFICATION_DISPLAYED).first() != true) {
                // A standalone scope, so this job is not a child of runBlocking and keeps
                // collecting after register returns.
                registerJob = CoroutineScope(dispatchers.defaultDispatcher).launch {
                    val channel = NotificationChannel(
                        FIRST_HARD_BRAKE_NOTIFICATION_CHANNEL_ID,
                        context.getString(R.string.first_hard_brake_notification_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT
                    ).apply {
                        description =
                            context.getString(R.string.first_hard_brake_notification_channel_description)
                    }
                    // Created before collecting, so the channel exists by the time the worker
                    // posts to it.
                    notificationManager.createNotificationChannel(channel)

                    // Each emission calls scheduleNotification, which cancels this job and ends
                    // the collection.
                    hardBrakes.jalsaVioEvents.collect { scheduleNotification() }
                }
            }
        }
    }

    private suspend fun scheduleNotification() {
        cmtLogger.i(TAG, "Scheduling first hard brake event notification")

        // Written before the work is queued, so a later register skips listening even if the app
        // stops before the worker runs.
        preferences.setBoolean(FIRST_HARD_BRAKE_NOTIFICATION_DISPLAYED, true)
        // REPLACE discards any pending request with the same name, so scheduling again restarts
        // the 30-minute delay instead of adding a second notification.
        workManager.enqueueUniqueWork(
            FIRST_HARD_BRAKE_NOTIFICATION_WORK,
            ExistingWorkPolicy.REPLACE,
            listOf(
                OneTimeWorkRequestBuilder<FirstJalsaVioNotificationWorker>()
                    .setInitialDelay(30, TimeUnit.MINUTES)
                    .build()
            )
        )
        // Cancels the coroutine that is collecting events, so later hard brakes schedule nothing.
        registerJob?.cancel()
    }
}

/*
 * Links the drive-flow status to the activity detector and shows a pre-label notification once
 * driving is detected. onResult creates the channel and starts two collectors on the default
 * dispatcher. The first starts detection when the drive flow becomes true; when it becomes false,
 * it stops detection and cancels and dismisses the notification. The second sends a notification
 * when the driving state turns true, if remote config allows, and schedules its dismissal after
 * ten minutes. notificationJob, guarded by notificationLock, is shared by both collectors and
 * marks that a notification has already been sent.
 */
package com.talvario.dwdemo.prelabel

import javax.inject.Provider
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import dispatch.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import zentetra.api.DriveFlowSource
import kotlin.time.Duration.Companion.minutes

internal class PreLabelNotifierImpl(
    private val tripStatusProvider: Provider<DriveFlowSource>,
    private val dispatchers: DispatcherProvider,
    private val cmtLogger: CmtLogger,
    private val configProvider: ConfigProviderImpl,
    private val activityZenteTra: PreLabelStateSource,
    private val preLabelNotification: PreLabelNotifier,
) : PreLabelCallback {

    companion object {
        private const val TAG = "PreLabelNotifierImpl"
    }

    /**
     * Stays non-null after the ten-minute timer ends, so no second notification is sent until the
     * drive-flow false branch clears it.
     */
    private var notificationJob: Job? = null
    private val notificationLock = Mutex()

    override fun onResult() {
        cmtLogger.i(TAG, "Registering")

        preLabelNotification.createChannel()
        // These scopes are not kept anywhere, so each collector runs until its flow completes.
        CoroutineScope(dispatchers.defaultDispatcher).launch {
            // The one-minute argument is passed as 60_000 ms, and distinctUntilChanged makes
            // refresh and reset run only when the status changes.
            tripStatusProvider.get().isInDriveFlow(1.minutes.inWholeMilliseconds).distinctUntilChanged().collect { isInPreTrip ->
                when (isInPreTrip) {
                    true -> activityZenteTra.refresh()
                    false -> {
                        activityZenteTra.reset()
                        cmtLogger.i(TAG, "Resetting notification")
                        // The lock makes cancel-and-clear atomic with the second collector's
                        // check-and-set of notificationJob.
                        notificationLock.withLock {
                            notificationJob?.cancel()
                            notificationJob = null
                            preLabelNotification.dismiss()
                        }
                    }
                }
            }
        }

        CoroutineScope(dispatchers.defaultDispatcher).launch {
            activityZenteTra.getState().distinctUntilChanged().collect {
                // False values are ignored, because dismissal happens through the timer or the
                // drive-flow false branch.
                if (it) {
                    notificationLock.withLock {
                        if (notificationJob == null) {
                            // The config flag is read synchronously while the lock is held.
                            val isNotificationEnabled = runBlocking {
                                configProvider.getTripsConfig().tripStartPreLabelNotificationEnabled
                            }
                            if (isNotificationEnabled) {
                                preLabelNotification.sendNotification()
                                // The timer dismisses the notification after 600_000 ms unless the
                                // drive-flow false branch cancels it first.
                                notificationJob = CoroutineScope(dispatchers.defaultDispatcher).launch {
                                    delay(10.minutes.inWholeMilliseconds)
                                    preLabelNotification.dismiss()
                                }
                            } else {
                                cmtLogger.i(TAG, "Notification disabled by remote config")
                            }
                        } else {
                            cmtLogger.i(TAG, "Notification already sent")
                        }
                    }
                }
            }
        }
    }
}

/*
 * Runs as the delayed WorkManager job queued after the first hard brake, and posts one local
 * notification. doWork takes the first profile emission to personalise the text and builds a tap
 * action that opens the rewards booster settings deep link. It posts on the channel created by
 * FirstJalsaVioEventNotificationImpl only when the first value of the alert setting is true.
 */
package com.talvario.dwdemo.hardBrakes

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import androidx.core.net.toUri
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtutility.api.localNotification.LocalNotificationConfig
import com.talvario.cmtutility.api.localNotification.PostLocalNotification
import com.talvario.cmtutility.api.profileProvider.ProfileProvider
import com.talvario.dwdemo.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import jalsavio.JalsaVioAlertController
import kotlin.random.Random
import kotlinx.coroutines.flow.first

private const val TAG = "FirstJalsaVioNotificationWorker"

@HiltWorker
class FirstJalsaVioNotificationWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val postLocalNotification: PostLocalNotification,
    private val profileProvider: ProfileProvider,
    private val jalsaVioAlertManager: JalsaVioAlertController,
    private val cmtLogger: CmtLogger
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        cmtLogger.i(TAG, "Worker running")
        // Waits only for the first emitted profile, not for later updates.
        val profile = profileProvider.getProfileFlow().first()

        // A missing first name becomes an empty string, so the description is still formatted.
        val firstName = profile.firstName ?: ""
        val title: String = appContext.getString(R.string.first_hard_brake_title)
        val description =
            appContext.getString(
                R.string.first_hard_brake_description,
                firstName
            )

        val landingIntent = Intent().apply {
            action = Intent.ACTION_VIEW
            data =
                "roadclub://target_view?screen=REWARDS_BOOSTER_SETTINGS".toUri()
        }
        // The parent stack is added so that going back from the target screen leads into the app's
        // parent activities.
        val pendingIntent = TaskStackBuilder.create(appContext)
            .apply {
                addNextIntentWithParentStack(landingIntent)
            }
            .getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val config = LocalNotificationConfig(
            notificationIcon = R.drawable.rcl_hard_brake_cannonball,
            title = title,
            content = description,
            pendingIntent = pendingIntent,
            notificationId = Random.nextInt(),
            notificationChannelId = FIRST_HARD_BRAKE_NOTIFICATION_CHANNEL_ID
        )

        // Only the first value of the setting is read, and the notification is skipped when it is
        // false.
        jalsaVioAlertManager.isJalsaVioAlertEnabled().let {
            if (it.first()) {
                postLocalNotification.generateLocalNotification(config)
            }
        }

        // Success is returned whether or not a notification was posted, so the work is not
        // retried.
        return Result.success()
    }
}

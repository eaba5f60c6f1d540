/*
 * Shows a high-importance "preLabel" notification whose body opens the main screen and whose
 * single action broadcasts a passenger label to PreLabelReceiver, and removes it again by id.
 * createChannel must run before sendNotification, because the notification names the "preLabel"
 * channel. sendNotification and dismiss share the notification id 15.
 */
package com.talvario.dwdemo.prelabel

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtutility.api.localNotification.Importance
import com.talvario.cmtutility.api.localNotification.LocalNotificationConfig
import com.talvario.cmtutility.api.localNotification.NotificationAction
import com.talvario.cmtutility.api.localNotification.NotificationChannelConfig
import com.talvario.cmtutility.api.localNotification.NotificationChannelCreator
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.DwApplicationBase
import com.talvario.dwdemo.ui.MainActivity

class PreLabelNotificationImpl(
    private val context: DwApplicationBase,
    private val notificationManager: NotificationManager,
    private val localNotification: com.talvario.cmtutility.api.localNotification.PostLocalNotification,
    private val channelCreator: NotificationChannelCreator,
    private val logger: CmtLogger,
) : PreLabelNotifier {

    companion object {
        private const val TAG = "PreLabelNotificationImpl"
    }

    override fun createChannel() {
        logger.i(TAG, "Creating notification channel")

        val channelName = context.getString(R.string.pre_label_notification_channel_name)
        val channelDescription = context.getString(R.string.pre_label_notification_channel_description)

        // The id "preLabel" must match the notificationChannelId passed in sendNotification, or
        // the posted notification will have no channel to use.
        channelCreator.create(
            NotificationChannelConfig(
                id = "preLabel",
                name = channelName,
                description = channelDescription,
                importance = Importance.HIGH,
            ),
        )
    }

    override fun sendNotification() {
        logger.i(TAG, "Sending notification")
        val mainIntent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
            // discards any existing task, so tapping the notification always reopens MainActivity
            // fresh.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // The request codes 0 here and 1 below keep the activity and broadcast PendingIntents
        // distinct. FLAG_IMMUTABLE stops receivers of the intent from altering its extras.
        val mainPendingIntent = PendingIntent.getActivity(
            context,
            0,
            mainIntent,
            PendingIntent.FLAG_IMMUTABLE,
        )

        // The explicit component plus setPackage limit delivery to this app's PreLabelReceiver,
        // which gets action "prelabel" with classification_label "PASSENGER".
        val intent = Intent(context, PreLabelReceiver::class.java).apply {
            action = "prelabel"
            setPackage(context.packageName)
            putExtra("classification_label", "PASSENGER")
        }

        val receiverPendingIntent = PendingIntent.getBroadcast(
            context,
            1,
            intent,
            PendingIntent.FLAG_IMMUTABLE,
        )

        val action = NotificationAction(
            icon = 2131230909,
            title = context.getString(R.string.pre_label_notification_action),
            pendingIntent = receiverPendingIntent,
        )

        // notificationId 15 is the same id that dismiss cancels, so a second send replaces the
        // first notification rather than stacking.
        localNotification.generateLocalNotification(
            LocalNotificationConfig(
                notificationIcon = 2131230987,
                title = context.getString(R.string.pre_label_notification_title),
                content = context.getString(R.string.pre_label_notification_text),
                pendingIntent = mainPendingIntent,
                actions = listOf(action),
                notificationId = 15,
                notificationChannelId = "preLabel",
            ),
        )
    }

    override fun dismiss() {
        logger.i(TAG, "Dismissing notification")
        // Cancelling an id that is not currently shown does nothing, so dismiss can be called
        // before any send.
        notificationManager.cancel(15)
    }
}

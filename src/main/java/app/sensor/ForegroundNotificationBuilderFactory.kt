/*
 * Builds the notification builder for a foreground service: tapping it opens the app's launch
 * activity, and the configured extender is applied. A throwaway Notification is built from the
 * extended builder only to read the channel and small icon the extender set. A low-importance
 * channel is registered under that id or the default, the default icon fills in when none was set,
 * and the builder is returned with high priority.
 */
package app.sensor

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat

class ForegroundNotificationBuilderFactory(
    private val context: Context,
    private val notificationConfiguration: NotificationConfiguration
) : NotificationBuilderProvider {
    override fun createNotificationBuilder(): NotificationCompat.Builder {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val launchIntent =
            context.packageManager.getLaunchIntentForPackage(context.applicationInfo.packageName)
        val launchPendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                launchIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

        // Starts with an empty channel id, so a channel set by the extender can be told apart from
        // none.
        val notificationBuilder =
            NotificationCompat.Builder(context, "")
                .setContentIntent(launchPendingIntent)

        notificationBuilder.extend(notificationConfiguration.notificationExtender)

        val notification = notificationBuilder.build()

        // Example: an extender that sets no channel leaves channelId empty, so CHANNEL_ID is used
        // and that channel is created.
        val channelId =
            notification.channelId.ifEmpty { CHANNEL_ID }

        val channelName = context.getString(TmoMobileSdkR.string.tmo_mobile_sdk_notification_channel_name)

        val notificationChannel =
            NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_LOW
            )
        // Creating a channel whose id already exists does not add a second one, so this can run on
        // every call.
        notificationManager.createNotificationChannel(notificationChannel)
        notificationBuilder.setChannelId(channelId)

        // Keeps the extender's icon only when it names a nonzero resource id; otherwise the
        // default logo drawable is set.
        if (!(notification.smallIcon != null && notification.smallIcon.resId != 0)) {
            notificationBuilder.setSmallIcon(TmoMobileSdkR.drawable.tmo_mobile_sdk_ic_logo)
        }

        // Set after the extender runs, so it overrides any priority the extender chose.
        notificationBuilder.priority = NotificationCompat.PRIORITY_HIGH
        return notificationBuilder
    }

    companion object {
        private const val CHANNEL_ID = "tmo_foreground_service"
    }
}

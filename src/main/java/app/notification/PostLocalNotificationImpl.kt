/*
 * Builds a notification from a LocalNotificationConfig and posts it through the
 * NotificationManager under the config's notification id and channel. Icon, title and text are
 * always set; a content intent, action buttons and an expanded big-text style are added only when
 * the config supplies them, and auto-cancel follows the config flag.
 */
package app.notification

import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtutility.api.localNotification.LocalNotificationConfig
import com.talvario.cmtutility.api.localNotification.PostLocalNotification
import com.talvario.dwdemo.core.sdk.DwApplicationBase

class PostLocalNotificationImpl(
    private val context: DwApplicationBase,
    private val notificationManager: NotificationManager,
    private val logger: CmtLogger,
) :
    PostLocalNotification {
    override fun generateLocalNotification(localNotificationConfig: LocalNotificationConfig) {
        logger.i(TAG, "Generating local notification")

        val notificationBuilder = NotificationCompat.Builder(
            context,
            localNotificationConfig.notificationChannelId
        ).apply {
            setSmallIcon(localNotificationConfig.notificationIcon)
            setContentTitle(localNotificationConfig.title)
            setContentText(localNotificationConfig.content)
            // Without a pending intent the notification gets no content intent, so tapping its
            // body opens nothing.
            localNotificationConfig.pendingIntent?.let {
                setContentIntent(localNotificationConfig.pendingIntent)
            }
            // Actions are added in list order; an empty list adds no buttons.
            localNotificationConfig.actions.forEach {
                addAction(it.icon, it.title, it.pendingIntent)
            }
            // Both texts share one style, so the title and content are shown together when expanded.
            val bigTextStyle = NotificationCompat.BigTextStyle()
            // With both big-style fields blank or null, no style is set and the notification shows
            // only the plain title and content.
            if (!localNotificationConfig.bigStyleTitle.isNullOrBlank())
                setStyle(
                    bigTextStyle
                        .setBigContentTitle(localNotificationConfig.bigStyleTitle)
                )
            if (!localNotificationConfig.bigStyleContent.isNullOrBlank())
                setStyle(
                    bigTextStyle
                        .bigText(localNotificationConfig.bigStyleContent)
                )
            setAutoCancel(localNotificationConfig.autoCancel)
        }

        // Posting again with the same notification id replaces the notification already shown
        // under that id.
        notificationManager.notify(
            localNotificationConfig.notificationId,
            notificationBuilder.build()
        )
    }

    companion object {
        private const val TAG = "PostLocalNotificationImpl"
    }
}

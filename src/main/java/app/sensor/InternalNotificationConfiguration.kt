package app.sensor

import androidx.core.app.NotificationCompat

/**
 * Pairs a notification ID with the extender used when building that notification.
 */
internal data class InternalNotificationConfiguration(
    val notificationId: Int,
    val notificationExtender: NotificationCompat.Extender,
)

package app.sensor

import androidx.core.app.NotificationCompat

/**
 * Pairs a notification ID with the extender used when building that notification.
 */
data class InternalNotificationConfiguration(
    val notificationId: Int,
    val notificationExtender: NotificationCompat.Extender,
)

/** The foreground notification's factories name the same pair NotificationConfiguration. */
typealias NotificationConfiguration = InternalNotificationConfiguration

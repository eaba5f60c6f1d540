/*
 * Reports availability as whether notifications are enabled for the app, and reads the value again
 * on every access.
 */
package app.sensor

import androidx.core.app.NotificationManagerCompat

class NotificationPermissionChecker(private val notificationManagerCompat: NotificationManagerCompat): NotificationChecker {
    override val isAvailable: Boolean get() = notificationManagerCompat.areNotificationsEnabled()
}

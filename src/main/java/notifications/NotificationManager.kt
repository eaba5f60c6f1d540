package notifications

import androidx.core.app.NotificationCompat

/**
 * Takes the notification the foreground service shows (written from its callers: the service's
 * notification managers).
 */
interface NotificationManager {
    suspend fun setNotification(notification: NotificationRequest)

    /**
     * What to show ([extender] fills the builder) and whether it is removed or kept when the
     * service leaves the foreground.
     */
    data class NotificationRequest(
        val extender: NotificationCompat.Extender,
        val behavior: Behaviors,
    ) {
        enum class Behaviors { Keep, Remove }
    }
}

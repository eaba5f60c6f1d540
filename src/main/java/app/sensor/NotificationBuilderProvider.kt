package app.sensor

import androidx.core.app.NotificationCompat

public interface NotificationBuilderProvider {
    /**
     * Supplies a NotificationCompat.Builder for the caller to configure further.
     */
    public fun createNotificationBuilder(): NotificationCompat.Builder
}

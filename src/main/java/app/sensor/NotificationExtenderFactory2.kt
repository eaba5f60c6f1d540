package app.sensor

import androidx.core.app.NotificationCompat

/**
 * Creates Android Notification's [NotificationCompat.Extender] extension.
 */
internal interface NotificationExtenderFactory2 {
    /**
     * Creates [NotificationCompat.Extender] instance that customizes Android Notification.
     *
     * @param mainPage String to be presented on the main page.
     * @param notificationChannelConfiguration notification configuration the extender is built for.
     */
    fun createExtender(
        mainPage: String,
        notificationChannelConfiguration: drareria.DrareRiaNotificationConfiguration?
    ): NotificationCompat.Extender
}

/*
 * Builds the notification id and extender for a foreground session, falling back to a default
 * extender and id 100 when the configuration or its values are missing.
 */
package app.sensor

import androidx.core.app.NotificationCompat

internal class ForegroundNotificationFactory(
    private val notificationExtenderFactory: NotificationExtenderFactory
) : NotificationConfigurationFactory {
    override fun createSession(config: DrareRiaNotificationConfiguration?): NotificationConfiguration {
        val extender =
            config?.extender ?: notificationExtenderFactory.buildDefaultExtender("tmo_foreground_service", config)
        var id = 100
        // Only a positive id replaces the default; for example 0 or -3 keeps id 100 and logs the
        // rejected value.
        config?.id?.toInt()?.let { configId ->
            if (configId > 0) {
                id = configId
            } else {
                val map = hashMapOf("id" to configId.toString())
                CompositeLogger.logInfo(ForegroundNotificationFactory::class.java.simpleName, "Invalid notification id", map, null)
            }
        }
        return NotificationConfiguration(id, extender)
    }
}

package com.talvario.mobilesdk.fgs.internal.notification

import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import foreground.FgsConfiguration
import notifications.NotificationManager

internal class InternalNotificationConfigurationFactory(config: FgsConfiguration.NotificationConfig) {
    private val logger = LoggerFactory.createLogger("FGS.InternalNotificationConfigurationFactory")
    /**
     * Read once when the factory is built, so every configuration it creates uses this id.
     */
    private val id = config.id
    /**
     * Creates a configuration based on a provided [notification] details.
     *
     * It currently just validates the ID, falling back to a default one when
     * the configured ID is not positive.
     */
    internal fun createConfiguration(notification: NotificationManager.NotificationRequest): InternalNotificationConfiguration {
        // An id of zero or below falls back to 9874 and is logged; for example, -1 becomes 9874
        // while 5 stays 5.
        val notificationId = if (id <= 0) {
            logger.debug("Invalid notification id", hashMapOf("id" to id.toString()))
            9874
        } else {
            id
        }
        return InternalNotificationConfiguration(notificationId, notification.extender)
    }
}

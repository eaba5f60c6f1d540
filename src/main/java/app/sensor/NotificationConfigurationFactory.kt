/*
 * Builds a notification configuration from an optional notification configuration object.
 */
package app.sensor

import drareria.DrareRiaNotificationConfiguration

interface NotificationConfigurationFactory {
    fun createSession(notification: DrareRiaNotificationConfiguration?): NotificationConfiguration
}

package com.talvario.cmtutility.api.localNotification

/**
 * PostLocalNotification publishes a local notification based on the details in the LocalNotificationConfig.
 */
interface PostLocalNotification {
    /**
     * generateLocalNotification is the API to publish the notification described by the given config.
     */
    fun generateLocalNotification(notificationConfig: LocalNotificationConfig)
}

package com.talvario.cmtutility.api.localNotification

/**
 * NotificationChannelCreator creates and registers a channel with the system, for which notifications can be posted.
 */
interface NotificationChannelCreator {
    /**
     * Create will take in the NotificationChannelConfig to create the channel for which notifications can be posted.
     */
    fun create(notificationChannelConfig: NotificationChannelConfig)
}

/*
 * Implements the public NotificationManager by passing each notification request on to an
 * InternalNotificationManager.
 */
package com.talvario.mobilesdk.fgs.internal.notification

import concurrency.DispatcherProvider
import kotlinx.coroutines.withContext
import notifications.NotificationManager

internal class CmtNotificationManagerImpl(
    private val internalNotificationManager: InternalNotificationManager,
    private val dispatchers: DispatcherProvider,
) : NotificationManager {

    override suspend fun setNotification(notification: NotificationManager.NotificationRequest) {
        // Runs the call on the io dispatcher, so setNotification suspends until showNotification
        // returns.
        withContext(dispatchers.io) {
            internalNotificationManager.showNotification(notification)
        }
    }
}

/*
 * Declares how notifications are shown and how an FgsService is moved into and out of the
 * foreground state.
 */
package com.talvario.mobilesdk.fgs.internal.notification

import com.talvario.mobilesdk.fgs.internal.FgsService
import notifications.NotificationManager

internal interface InternalNotificationManager {
    fun showNotification(notification: NotificationManager.NotificationRequest?)
    fun startForeground(service: FgsService)
    fun stopForeground(service: FgsService)
}

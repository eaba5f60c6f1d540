package com.talvario.cmtutility.api.localNotification

import android.app.PendingIntent

/**
 * NotificationAction is a value type that represents an action which can be performed on a local notification.
 */
data class NotificationAction(val icon: Int, val title: String, val pendingIntent: PendingIntent)

package com.talvario.cmtutility.api.localNotification

import android.app.PendingIntent

/**
 * LocalNotificationConfig holds the details of a local notification, with defaults for the optional fields.
 */
data class LocalNotificationConfig(
        val notificationIcon: Int, //mandatory
        val title: String, //mandatory
        val bigStyleTitle: String? = null, //optional
        val content: String, //mandatory
        val bigStyleContent: String? = null, //optional
        val pendingIntent: PendingIntent? = null, //optional
        val actions: List<NotificationAction> = listOf(), //optional
        val autoCancel: Boolean = true, //optional
        val notificationId: Int, //mandatory
        val notificationChannelId: String) //mandatory

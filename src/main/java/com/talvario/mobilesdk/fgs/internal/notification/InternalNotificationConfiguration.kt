/*
 * Pairs a notification id with the extender applied to that notification.
 */
package com.talvario.mobilesdk.fgs.internal.notification

import androidx.core.app.NotificationCompat

internal data class InternalNotificationConfiguration(
    val id: Int,
    val extender: NotificationCompat.Extender,
)

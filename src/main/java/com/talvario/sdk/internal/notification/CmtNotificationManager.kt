package com.talvario.sdk.internal.notification

import com.talvario.sdk.types.ServiceNotificationType

/**
 * Shows and removes the SDK's notifications of each [ServiceNotificationType].
 */
interface CmtNotificationManager {
    /** Shows the notification of [type]; [id] is passed to the app's description (-1: none). */
    fun display(type: ServiceNotificationType, id: Int)

    fun cancel(type: ServiceNotificationType)
}

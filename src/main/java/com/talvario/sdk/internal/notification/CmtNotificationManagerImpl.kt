/*
 * Shows and removes notifications by different routes. Display sends a broadcast restricted to the
 * app's own package, carrying the type's name and the caller's id, and leaves building the
 * notification to the app's receiver. Cancel goes straight to the system NotificationManager with
 * the id ServiceNotificationReceiver assigns to that type.
 */
package com.talvario.sdk.internal.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.talvario.sdk.CLog
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.ServiceNotificationReceiver
import com.talvario.sdk.types.ServiceNotificationType

/**
 * Asks the app's [ServiceNotificationReceiver] (declared in its manifest for
 * [ServiceNotificationReceiver.ACTION_SERVICE_NOTIFICATION]) to build and show a notification,
 * and removes it by its type's id.
 */
class CmtNotificationManagerImpl(
    private val context: Context,
    private val configuration: InternalConfiguration,
) : CmtNotificationManager {
    override fun display(type: ServiceNotificationType, id: Int) {
        CLog.i(TAG, "display $type id=$id")
        // setPackage limits delivery to receivers in this app. The type travels as its name, so
        // the receiver has to map it back to a ServiceNotificationType.
        val intent = Intent(ServiceNotificationReceiver.ACTION_SERVICE_NOTIFICATION)
            .setPackage(context.packageName)
            .putExtra(ServiceNotificationReceiver.EXTRA_TYPE, type.name)
            .putExtra(ServiceNotificationReceiver.EXTRA_ID, id)
        context.sendBroadcast(intent)
    }

    override fun cancel(type: ServiceNotificationType) {
        CLog.i(TAG, "cancel $type")
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancel must use the same id the receiver showed the notification with, so the id comes
        // from notificationIdOf; the id passed to display plays no part here.
        manager.cancel(ServiceNotificationReceiver.notificationIdOf(type))
    }

    private companion object {
        const val TAG = "CmtNotificationManager"
    }
}

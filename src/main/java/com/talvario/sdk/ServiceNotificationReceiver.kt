/*
 * Turns a service-notification broadcast into a posted notification. onReceive checks the action,
 * maps the type extra to an enum entry by name, asks the subclass for text and falls back to the
 * built-in text, then posts on one high-importance channel with a tap that opens the app's main
 * activity. notificationIdOf gives each type a fixed id, so a later broadcast of the same type
 * replaces the earlier notification and reuses its PendingIntent.
 */
package com.talvario.sdk

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.talvario.sdk.types.ServiceNotificationType

/**
 * The app's side of the SDK's notifications: the app subclasses it, declares it for
 * [ACTION_SERVICE_NOTIFICATION], gives each type's text ([getDescription], null for the SDK's
 * default) and the activity a tap opens.
 */
abstract class ServiceNotificationReceiver : BroadcastReceiver() {
    /** The title and text of one notification. */
    class NotificationDesc(val title: String, val text: String)

    protected lateinit var context: Context

    abstract fun getDescription(type: ServiceNotificationType, id: Int?): NotificationDesc?

    abstract fun getStartMainActivityIntent(): Intent

    override fun onReceive(context: Context, intent: Intent) {
        // Set before any subclass callback, so getDescription and getStartMainActivityIntent can
        // read context during a receive.
        this.context = context
        if (intent.action != ACTION_SERVICE_NOTIFICATION) return
        // A missing type extra, or a name that matches no entry, drops the broadcast without
        // posting anything.
        val type = intent.getStringExtra(EXTRA_TYPE)
            ?.let { name -> ServiceNotificationType.entries.firstOrNull { it.name == name } }
            ?: return
        // -1 means absent here, so a sender cannot pass -1 as a real id: with no extra,
        // getIntExtra returns -1 and id becomes null.
        val id = intent.getIntExtra(EXTRA_ID, -1).takeIf { it != -1 }
        val desc = getDescription(type, id) ?: defaultDescription(type)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Runs on every receive; the platform keeps an existing channel's importance, so repeating
        // the call does not reset a user's channel choice.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
        )
        // FLAG_UPDATE_CURRENT makes a second notification of the same type carry the newest intent
        // under the shared request code.
        val contentIntent = PendingIntent.getActivity(
            context,
            notificationIdOf(type),
            getStartMainActivityIntent().setPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(desc.title)
            .setContentText(desc.text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(desc.text))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        // For example, a type with ordinal 0 gets id 0x5D0 (1488) and ordinal 2 gets 1490.
        manager.notify(notificationIdOf(type), notification)
        CLog.i(TAG, "shown $type")
    }

    private fun defaultDescription(type: ServiceNotificationType): NotificationDesc = when (type) {
        ServiceNotificationType.STANDBY_MODE ->
            NotificationDesc("Trip recording paused", "Recording is paused for the time you chose.")
        ServiceNotificationType.SUSPENDED_LOW_BATTERY ->
            NotificationDesc("Trip recording paused", "The battery is too low to record trips.")
        ServiceNotificationType.SUSPENDED_POWER_SAVE ->
            NotificationDesc("Trip recording paused", "Battery saver stops trip recording.")
    }

    companion object {
        private const val TAG = "ServiceNotification"
        const val ACTION_SERVICE_NOTIFICATION = "com.talvario.action.SERVICE_NOTIFICATION"
        const val EXTRA_TYPE = "com.talvario.extra.SERVICE_NOTIFICATION_TYPE"
        const val EXTRA_ID = "com.talvario.extra.SERVICE_NOTIFICATION_ID"
        const val CHANNEL_ID = "CMT_WARNING_CHANNEL"

        /** One notification per type. */
        @JvmStatic
        fun notificationIdOf(type: ServiceNotificationType): Int = 0x5D0 + type.ordinal
    }
}

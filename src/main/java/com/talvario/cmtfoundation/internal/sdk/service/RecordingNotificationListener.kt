/*
 * Builds the foreground notification of the telematics service. Its title, text, icon, colour and
 * tap intent come from the sdkConfiguration reached through the Hilt entry point. The fleet
 * notification reuses the same path. The channel id and the notification id are constants, and the
 * channel name and description come from string resources.
 */
package com.talvario.cmtfoundation.internal.sdk.service

import android.app.Notification
import android.content.Context
import android.util.Log
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import com.talvario.dwdemo.R
import com.talvario.sdk.CmtService
import com.talvario.sdk.CmtServiceListener
import com.talvario.sdk.types.ServiceState
import dagger.hilt.android.EntryPointAccessors
import entry.AppEntryPoint

/**
 * Builds the notification shown by the telematics service, from the notification
 * content of the SDK configuration.
 */
internal class RecordingNotificationListener
/**
 * Create the object.
 *
 * @param context the context
 */
    (context: CmtService) : CmtServiceListener(context) {
    // Resolved once, when the listener is constructed, from the application's Hilt graph. The
    // entry point must therefore be available before the service creates this listener.
    val config = EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java).sdkConfiguration

    override fun getFleetNotification(state: ServiceState): Notification {
        return this.getNotification(state)
    }

    override fun getNotification(state: ServiceState): Notification {
        Log.i("TelematicsSrvListener", " Notification state : $state")
        val builder = notificationBuilder
        var message = config.recordingServiceNotificationContent.defaultMessage

        val drivingMessage = config.recordingServiceNotificationContent.activeRecording
        // Both recording states, including reduced power, show the activeRecording text. Every
        // other state keeps defaultMessage.
        if (state == ServiceState.ACTIVE_RECORDING || state == ServiceState.ACTIVE_RECORDING_REDUCED_POWER) {
            message = drivingMessage
        }
        // BigTextStyle repeats the message so that long text can be expanded in the shade.
        builder.setContentTitle(config.recordingServiceNotificationContent.appName)
            .setContentText(message)
            .setSmallIcon(config.recordingServiceNotificationContent.appIcon)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
        // Colour and tap intent are optional. When either is null, that builder setting is left
        // untouched.
        config.recordingServiceNotificationContent.color?.let {
            builder.setColor(it.toArgb())
        }
        config.recordingServiceNotificationContent.pendingIntent?.let {
            builder.setContentIntent(it)
        }
        val notification = builder.build()
        return notification
    }

    override fun getNotificationId(): Int {
        // With a fixed id of 1, each rebuilt notification replaces the shown one instead of adding
        // another.
        return 1
    }

    // The channel id does not depend on the context, so a null context still gets a channel id.
    override fun getNotificationChannelId(context: Context?): String {
        return  "CHANNEL_SERVICE"

    }

    override fun getNotificationChannelName(context: Context?): CharSequence {
        // A null context gives an empty channel name, and the description below works the same
        // way.
        return context?.getString(R.string.recording_channel_name) ?: ""
    }

    override fun getNotificationChannelDescription(context: Context?): String {
        return context?.getString(R.string.recording_channel_description) ?: ""
    }

}

/*
 * Turns the listener's notification for a service state into the values needed to build a
 * foreground notification: an id, a channel, a title, a text and a small icon. extractFor reads
 * the current effective configuration and picks the fleet or the regular notification. It then
 * either returns null or throws when the listener gives none. It resolves a channel, warns on a
 * channel id mismatch and records the channel id in the holder's companion.
 * NotificationData.asExtender then copies these values onto another notification builder.
 */
package com.talvario.sdk.internal.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.CmtServiceListener
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.config.fleetUser
import com.talvario.sdk.internal.config.isNullServiceNotificationAllowed
import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.flow.first

class ServiceNotificationExtractor(
    private val context: Context,
    private val sdkConfiguration: SdkConfiguration,
    private val cmtServiceListenerHolder: CmtServiceListenerHolder,
) {

    data class NotificationData(
        val id: Int,
        val channel: NotificationChannel,
        val contentText: CharSequence?,
        val contentTitle: CharSequence?,
        val smallIcon: IconCompat,
    ) {

        /**
         * The extender overwrites only the channel, title, text and small icon on the builder it
         * is applied to, and leaves every other builder setting as it was.
         */
        fun asExtender(): NotificationCompat.Extender {
            return NotificationCompat.Extender { builder ->
                builder.setChannelId(channel.id)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setSmallIcon(smallIcon)
            }
        }
    }

    /**
     * A channel returned whole by the listener wins; only when that is null is a low-importance
     * channel built from the listener's id, name and description. It is constructed here but not
     * registered with a NotificationManager.
     */
    private fun getOrCreateChannel(listener: CmtServiceListener): NotificationChannel {
        return listener.getNotificationChannel(context)
            ?: NotificationChannel(
                listener.getNotificationChannelId(context),
                listener.getNotificationChannelName(context),
                NotificationManager.IMPORTANCE_LOW,
            ).also { channel ->
                channel.description = listener.getNotificationChannelDescription(context)
            }
    }

    suspend fun extractFor(state: ServiceState): NotificationData? {
        val listener = cmtServiceListenerHolder.listener
        // first() suspends until the flow emits, then uses just that one configuration snapshot.
        val effectiveConfig = sdkConfiguration.effectiveConfig.first()

        // The method name travels along only so that the channel mismatch warning can say which
        // callback supplied the notification.
        val (notification, method) = if (effectiveConfig.fleetUser) {
            listener.getFleetNotification(state) to "getFleetNotification"
        } else {
            listener.getNotification(state) to "getNotification"
        }

        // A missing notification is always logged; it throws IllegalStateException unless the
        // configuration allows a null notification, in which case the caller gets null.
        if (notification == null) {
            LogFacade.warn(TAG, "No notification provided.", mapOf("state" to state.toString()))

            if (!effectiveConfig.isNullServiceNotificationAllowed) {
                error("Missing foreground service notification: CmtServiceListener.getNotification() must not return null")
            }

            return null
        }

        return getOrCreateChannel(listener).also { channel ->
            validateChannelId(notification, channel, method)

            // Overwrites the value set when the listener was built, because a channel supplied by
            // the listener may carry an id other than getNotificationChannelId().
            CmtServiceListenerHolder.legacyChannelId = channel.id
        }.let {
            NotificationData(
                id = listener.getNotificationId(),
                channel = it,
                contentText = NotificationCompat.getContentText(notification),
                contentTitle = NotificationCompat.getContentTitle(notification),
                smallIcon = requireNotNull(IconCompat.createFromIcon(context, notification.smallIcon)),
            )
        }
    }

    private fun validateChannelId(
        notification: Notification,
        channel: NotificationChannel,
        supplyingMethod: String,
    ) {
        // A mismatch only logs, while the returned data uses the resolved channel's id, so a
        // notification built from it lands on that channel instead of the one its source named.
        if (notification.channelId != channel.id) {
            val fixed = """CmtServiceListener.getNotificationChannelId() does not match the notification's 
                        |channel ID returned by CmtServiceListener.$supplyingMethod().""".trimMargin()

            LogFacade.warn(
                TAG,
                fixed,
                mapOf(
                    "getNotificationChannelId()" to channel.id,
                    "$supplyingMethod().channelId" to notification.channelId,
                ),
            )
        }
    }

    companion object {
        private const val TAG = "ServiceNotificationExtractor"
    }
}

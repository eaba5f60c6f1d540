/*
 * Chooses the notification extender for a channel. An extender carried by the configuration is
 * used as is. Otherwise a default is built from the app's label, string resources, and optional
 * title, text and icon overrides.
 */
package app.sensor

import android.content.Context
import androidx.core.app.NotificationCompat
import drareria.DrareRiaNotificationConfiguration

class NotificationExtenderFactory(
    val context: Context
) : NotificationExtenderFactory2 {

    override fun createExtender(
        channelId: String,
        extenderConfig: DrareRiaNotificationConfiguration?
    ): NotificationCompat.Extender {
        // A null configuration and a configuration without an extender both fall through to the
        // default builder, which still reads that configuration's title, text and icon.
        return extenderConfig?.extender ?: buildDefaultExtender(channelId, extenderConfig)
    }

    fun buildDefaultExtender(
        channelId: String,
        notificationConfig: DrareRiaNotificationConfiguration?
    ): DefaultNotificationExtender {
        val appInfo = context.applicationInfo
        val labelRes = appInfo.labelRes
        // A labelRes of 0 means there is no label resource, so the literal manifest label is used;
        // for example, labelRes 0 with label "Foo" gives appName "Foo".
        val appName: String = if (labelRes == 0) {
            appInfo.nonLocalizedLabel.toString()
        } else {
            context.getString(labelRes)
        }
        var notificationText = context.getString(R.string.sensor_service_default_text, appName)

        // Reads applicationInfo again for the title; both lookups follow the same rule and give
        // the same name.
        val appInfo2 = context.applicationInfo
        val labelRes2 = appInfo2.labelRes
        val appName2: String = if (labelRes2 == 0) {
            appInfo2.nonLocalizedLabel.toString()
        } else {
            context.getString(labelRes2)
        }
        var notificationTitle = context.getString(R.string.sensor_service_default_title, appName2)

        val customTitle = notificationConfig?.title
        // Null or blank overrides, such as empty or whitespace-only strings, are ignored, and the
        // default built from the app name is kept.
        if (customTitle != null && !customTitle.isBlank()) {
            notificationTitle = customTitle
        }
        val customText = notificationConfig?.text
        if (customText != null && !customText.isBlank()) {
            notificationText = customText
        }
        val iconId = notificationConfig?.iconId
        // A missing icon id, or one of 0 or below, falls back to the bundled icon, and the
        // non-positive case is also logged. For example, 0 gives notification_icon and 42 stays
        // 42.
        val resolvedIcon = if (iconId != null) {
            val id = iconId.toInt()
            if (id <= 0) {
                Logger2.logInfo(
                    NotificationExtenderFactory::class.java.simpleName,
                    "Notification icon id cannot be 0",
                    emptyMap(),
                    null
                )
                R.drawable.notification_icon
            } else {
                id
            }
        } else {
            R.drawable.notification_icon
        }

        return DefaultNotificationExtender(
            channelId,
            notificationTitle,
            notificationText,
            resolvedIcon
        )
    }
}

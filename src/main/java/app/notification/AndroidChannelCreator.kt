/*
 * Turns a NotificationChannelConfig into an Android NotificationChannel and registers it with the
 * NotificationManager. The id, name and description are copied over, and the Importance value is
 * mapped to the matching NotificationManager importance constant.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import com.talvario.cmtutility.api.localNotification.Importance
import com.talvario.cmtutility.api.localNotification.NotificationChannelConfig
import com.talvario.cmtutility.api.localNotification.NotificationChannelCreator

class AndroidChannelCreator(
    private val notificationManager: NotificationManager
) : NotificationChannelCreator {
    override fun create(config: NotificationChannelConfig) {
        notificationManager.createNotificationChannel(
            NotificationChannel(config.id, config.name, config.importance.toInt()).apply {
                description = config.description
            }
        )
    }

    /**
     * The when has no else branch, so it must list every Importance value to compile; a new value
     * needs a matching line here.
     */
    private fun Importance.toInt() = when(this) {
        Importance.NONE -> NotificationManager.IMPORTANCE_NONE
        Importance.MIN -> NotificationManager.IMPORTANCE_MIN
        Importance.LOW -> NotificationManager.IMPORTANCE_LOW
        Importance.DEFAULT -> NotificationManager.IMPORTANCE_DEFAULT
        Importance.HIGH -> NotificationManager.IMPORTANCE_HIGH
        Importance.MAX -> NotificationManager.IMPORTANCE_MAX
    }
}

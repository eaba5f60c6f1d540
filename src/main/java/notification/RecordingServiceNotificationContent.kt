/*
 * Holds the text, icon, colour and intent for the recording service's notification and gives them
 * value semantics: two instances with equal fields compare equal, hash alike and print alike.
 */
package notification

import android.app.PendingIntent
import androidx.compose.ui.graphics.Color

internal class RecordingServiceNotificationContent(
    val appName: String,
    val appIcon: Int,
    val color: Color?,
    val activeRecording: String,
    val defaultMessage: String,
    val pendingIntent: PendingIntent?
) {

    /**
     * Compares all six fields in declaration order and returns false at the first difference; two
     * null colors or two null pendingIntents count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordingServiceNotificationContent) return false

        if (appName != other.appName) return false
        if (appIcon != other.appIcon) return false
        if (color != other.color) return false
        if (activeRecording != other.activeRecording) return false
        if (defaultMessage != other.defaultMessage) return false
        if (pendingIntent != other.pendingIntent) return false

        return true
    }

    /**
     * Folds the same six fields as equals with the multiplier 31, so equal instances hash alike; a
     * null color or pendingIntent contributes 0.
     */
    override fun hashCode(): Int {
        var result = appName.hashCode()
        result = 31 * result + appIcon
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + activeRecording.hashCode()
        result = 31 * result + defaultMessage.hashCode()
        result = 31 * result + (pendingIntent?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "RecordingServiceNotificationContent(appName=$appName, appIcon=$appIcon, color=$color, " +
                "activeRecording=$activeRecording, defaultMessage=$defaultMessage, pendingIntent=$pendingIntent)"
}

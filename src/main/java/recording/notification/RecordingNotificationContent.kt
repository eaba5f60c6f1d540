package recording.notification

import android.app.PendingIntent
import androidx.compose.ui.graphics.Color

/**
 * What the trip-recording service's notification shows: the app's name and icon, the message
 * while idle and while recording, and optionally its colour and the intent it opens.
 */
data class RecordingNotificationContent(
    val appName: String,
    val appIcon: Int,
    val defaultMessage: String,
    val activeRecording: String,
    val color: Color? = null,
    val pendingIntent: PendingIntent? = null,
)

/*
 * Holds notification settings: icon, id, title, text and a NotificationCompat extender, each null
 * by default.
 */
package drareria

import androidx.core.app.NotificationCompat

data class DrareRiaNotificationConfiguration(
    val iconId: Int? = null,
    val id: Int? = null,
    val title: String? = null,
    val text: String? = null,
    val extender: NotificationCompat.Extender? = null
)

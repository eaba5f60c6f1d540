package com.talvario.cmtutility.api.localNotification

/**
 * NotificationChannelConfig is a value type that requires a NotificationChannelId, name to be displayed to the user,
 * description to outline extra details, and importance to express how intrusive it is to the user.
 */
data class NotificationChannelConfig(
        val id: String,
        val name: String,
        val description: String,
        val importance: Importance) {
}

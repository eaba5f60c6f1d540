package com.talvario.sdk

import com.google.firebase.messaging.RemoteMessage
import com.talvario.sdk.types.MessageUUID

/**
 * A push the SDK shows as a notification: its target screen or URL, text, friend and the
 * message's UUID (from ump_data). Written from its callers (PushMessageIntentService,
 * NotificationHelper); the data keys other than target_view and custom_text (which the app's
 * service reads too) are assumed.
 */
data class PushMessage(
    @JvmField val targetView: String?,
    @JvmField val targetUrl: String?,
    @JvmField val customText: String?,
    @JvmField val targetFriendId: Int?,
    @JvmField val messageUUID: MessageUUID?,
) {
    /** The notification id; 0 lets NotificationHelper pick a random one. */
    @JvmField
    var noteId: Int = 0

    companion object {
        /** The ids of the informational notifications PushMessageIntentService posts. */
        @JvmField
        val INFO_NOTE_LIST = intArrayOf(45012, 45014, 45015, 45016)

        /**
         * Null when the message has no collapse key, target view or text: nothing to show.
         */
        @JvmStatic
        fun newInstance(message: RemoteMessage, deviceId: String?, userId: Long): PushMessage? {
            val data = message.data
            val targetView = data["target_view"]
            val customText = data["custom_text"]
            if (message.collapseKey == null && targetView == null && customText == null) return null
            return PushMessage(
                targetView,
                data["target_url"],
                customText,
                data["target_friend_id"]?.toIntOrNull(),
                MessageUUID.newInstance(data, deviceId, userId)
            )
        }
    }
}

/*
 * Label and status icon for a message receipt, with animation off by default.
 */
package ui.messaging

import zendesk.messaging.android.internal.model.MessageStatusIcon

data class MessageReceipt(
    val label: String,
    val icon: MessageStatusIcon,
    val shouldAnimateReceipt: Boolean = false,
)

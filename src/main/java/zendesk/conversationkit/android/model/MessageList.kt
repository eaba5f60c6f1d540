/*
 * A page of messages, with nullable flags for earlier or later pages.
 */
package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageList(
    val messages: List<Message>,
    val hasPrevious: Boolean?,
    val hasNext: Boolean?
)

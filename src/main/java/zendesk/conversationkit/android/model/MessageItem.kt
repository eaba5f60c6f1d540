/*
 * Serializable model of one message item, holding its title, optional description, actions, size,
 * metadata and media details.
 */
package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

@Serializable
internal data class MessageItem(
    val title: String,
    val description: String?,
    val actions: List<MessageAction>,
    val size: MessageItemSize,
    val metadata: MetadataType?,
    val mediaUrl: String?,
    val mediaType: String?
) {
    companion object
}

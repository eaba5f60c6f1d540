/*
 * Converts REST message payloads into domain Message objects by resolving author type and
 * subtypes, status, received time and type-specific content, with unknown values mapped to
 * defaults rather than rejected. toMessage delegates to toBusinessMessage, using the client id as
 * the local id when present. Form responses come out holding only their own fields;
 * withResolvedQuote must then be run against a Conversation that contains the quoted Form to copy
 * that form's field data in. The remaining helpers find the selected option, test file or image
 * content for an extra value, and match messages by local or server id.
 */
package zendesk.conversationkit.android.model

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import zendesk.conversationkit.android.internal.rest.model.MessageRest

/**
 * Returns the equivalent [Message] for this [MessageRest] with the provided [created] time and
 * local [localId].
 */
internal fun MessageRest.toBusinessMessage(
    created: LocalDateTime?,
    localId: String
): Message {
    // An unknown or missing author type becomes USER instead of failing the conversion.
    val authorType =
        AuthorType.values().firstOrNull { it.value == authorType } ?: AuthorType.USER
    // Subtypes are matched by enum name, not by value; strings that match no subtype are dropped
    // silently.
    val authorSubtypes =
        this.authorSubtypes.orEmpty().mapNotNull { subtype ->
            AuthorSubtype.values().firstOrNull { it.name == subtype }
        }

    val author =
        Author(
            authorName,
            authorType,
            authorSubtypes,
            displayName.orEmpty(),
            avatarUrl
        )

    // Status is always Sent, whatever the payload holds.
    val status = MessageStatus.Sent()
    // The timestamp is read as epoch seconds, and toLong drops any fraction, so 1.9 becomes second
    // 1. The result is in the device's default zone, so the same payload gives different received
    // values on devices set to different zones.
    val received =
        Instant.ofEpochSecond(timestamp.toLong())
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
    // Any type with no matching value becomes UNSUPPORTED and is handled by the else branch below.
    val messageType =
        MessageType.values().firstOrNull { it.value == type }
            ?: MessageType.UNSUPPORTED

    val content: MessageContent = when (messageType) {
        MessageType.TEXT -> {
            // Actions that toMessageAction maps to null are dropped, not kept as placeholders.
            val actions =
                actions.orEmpty()
                    .mapNotNull { action -> action.toMessageAction() }

            MessageContent.Text(text.orEmpty(), actions)
        }
        MessageType.IMAGE -> {
            val actions =
                actions.orEmpty()
                    .mapNotNull { action -> action.toMessageAction() }

            // A missing mediaSize becomes 0, and missing text, url or media type become empty
            // strings.
            MessageContent.Image(
                text ?: "",
                mediaUrl.orEmpty(),
                null,
                mediaType.orEmpty(),
                mediaSize ?: 0,
                actions,
                extra
            )
        }
        MessageType.CAROUSEL -> {
            val items =
                items.orEmpty().map { item ->
                    val actions =
                        item.actions.orEmpty()
                            .mapNotNull { action ->
                                action.toMessageAction()
                            }

                    // Only the exact string "large" gives LARGE; any other value, including null
                    // or "Large", gives COMPACT.
                    val size =
                        if (item.size == "large") MessageItemSize.LARGE else MessageItemSize.COMPACT

                    MessageItem(
                        title = item.title,
                        description = item.description,
                        actions = actions,
                        size = size,
                        metadata = item.metadata,
                        mediaUrl = item.mediaUrl,
                        mediaType = item.mediaType
                    )
                }

            MessageContent.Carousel(items)
        }
        MessageType.FILE -> {
            MessageContent.File(
                text.orEmpty(),
                altText.orEmpty(),
                mediaUrl.orEmpty(),
                mediaType.orEmpty(),
                mediaSize ?: 0,
                extra
            )
        }
        MessageType.FORM -> {
            // Fields that toField cannot map are dropped, so the form may have fewer fields than
            // the payload.
            val mappedFields = fields.orEmpty().mapNotNull { field -> field.toField() }

            // A null locked flag counts as unlocked.
            MessageContent.Form(
                id = this.id,
                fields = mappedFields,
                locked = locked == true
            )
        }
        MessageType.FORM_RESPONSE -> {
            val mappedFields = fields.orEmpty().mapNotNull { field -> field.toField() }

            // These fields hold only what the response carries; withResolvedQuote later fills them
            // in from the quoted form.
            MessageContent.QuotedMessageContentRest(
                quotedMessageId = quotedMessageId.orEmpty(),
                fields = mappedFields
            )
        }
        else -> {
            // The local copy lets the compiler smart-cast it to a non-null String after the blank
            // check.
            val fallbackText = fallbackText

            // A null or blank fallback yields Unsupported; otherwise the fallback text is shown as
            // plain text with no actions.
            if (fallbackText.isNullOrBlank()) {
                MessageContent.Unsupported()
            } else {
                MessageContent.Text(
                    text = fallbackText,
                    actions = null
                )
            }
        }
    }

    val localMessage =
        Message(
            id = id,
            author = author,
            status = status,
            created = created,
            received = received,
            timestamp = timestamp,
            content = content,
            metadata = metadata,
            sourceId = identifiers?.sourceId.orEmpty(),
            localId = localId,
            extraId = extraId
        )

    return localMessage
}


/**
 * Returns the equivalent [Message] for this [MessageRest]. If the clientId
 * field in the identifiers field of the [MessageRest] has been set, then it is used as the
 * local id, otherwise the [MessageRest] id is used.
 */
internal fun MessageRest.toMessage(): Message =
    toBusinessMessage(null, identifiers?.clientId ?: id)

/**
 * Fills the fields of a form response with the values of the form it quotes in [conversation].
 */
internal fun Message.withResolvedQuote(conversation: Conversation): Message {
    // Content that is not a form response is returned unchanged.
    val quotedMessageID =
        content as? MessageContent.QuotedMessageContentRest
            ?: return this

    // If the quoted message is not in this conversation, the response stays unresolved and is
    // returned as is.
    val existingMessage =
        conversation.messages
            .find { it.id == quotedMessageID.quotedMessageId }
            ?: return this

    val quotedFields = quotedMessageID.fields
    // The quoted message must hold a Form; any other content leaves this message unchanged.
    val quotedForm =
        existingMessage.content as? MessageContent.Form
            ?: return this

    // Each response field is paired with the form field that has the same id. Values are copied
    // only when both are the same subtype; otherwise the response field is kept unchanged. Number
    // takes value, hint and count, Text takes only value, and Choice takes options, hint and
    // selected.
    val combinedQuoteFields = quotedFields.map { field ->
        when (field) {
            is Field.Number -> {
                val fieldValue = quotedForm.fields.find { it.id == field.id }
                if (fieldValue is Field.Number) {
                    field.copy(
                        value = fieldValue.value,
                        hint = fieldValue.hint,
                        count = fieldValue.count
                    )
                } else {
                    field
                }
            }
            is Field.Text -> {
                val fieldValue = quotedForm.fields.find { it.id == field.id }
                if (fieldValue is Field.Text) {
                    field.copy(value = fieldValue.value)
                } else {
                    field
                }
            }
            is Field.Choice -> {
                val fieldValue = quotedForm.fields.find { it.id == field.id }
                if (fieldValue is Field.Choice) {
                    field.copy(
                        options = fieldValue.options,
                        hint = fieldValue.hint,
                        selected = fieldValue.selected
                    )
                } else {
                    field
                }
            }
        }
    }

    // Only the content is replaced; id, author, status and the other message fields stay the same.
    return this.copy(
        content = MessageContent.QuotedMessageContentRest(
            quotedMessageId = quotedMessageID.quotedMessageId,
            fields = combinedQuoteFields
        )
    )
}
/**
 * @return the first MessageAction.Option that is marked as selected
 */
internal val List<MessageAction>.selectedAction
    get() = filterIsInstance<MessageAction.Option>().firstOrNull { it.selected }

/**
 * Returns true if this file or image content has a non-empty [extra] value.
 */
internal fun MessageContent.hasNonBlankUrl(): Boolean {
    // Only File and Image content can return true; every other content type returns false.
    return when (this) {
        is MessageContent.File -> !extra.isNullOrEmpty()
        is MessageContent.Image -> !extra.isNullOrEmpty()
        else -> false
    }
}

/**
 * Checks if the message is the same message based on a local identifier, if present. If message
 * local id is not matched then the server identifier is matched for same message.
 * @return true if the message local or server id identifies the same messages.
 */
internal fun Message.isSameMessage(message: Message): Boolean {
    // A match on either id is enough, so a server copy whose id differs from the local message
    // still matches through its localId.
    return localId == message.localId || id == message.id
}

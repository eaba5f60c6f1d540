/*
 * Holds a chat message in serializable form, with its times, status, content and ids. Equality,
 * hashing and text output all go through an EssentialMessageData built from the message, so that
 * class decides which properties count. create builds an outgoing message with a fresh UUID as
 * both id and localId.
 */
package zendesk.conversationkit.android.model

import java.time.LocalDateTime
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import messagedata.EssentialMessageData

/**
 * Serialized under this class's full name, written out, so decoding depends on that name.
 */
@Serializable
@SerialName("zendesk.conversationkit.android.model.Message")
data class Message(
    val id: String,
    val author: Author,
    val status: MessageStatus,
    @Contextual
    val created: LocalDateTime?,
    @Contextual
    val received: LocalDateTime,
    val beforeTimestamp: Double,
    val content: MessageContent,
    val metadata: Map<String, @Contextual Any>?,
    val sourceId: String?,
    /**
     * Id given to the message when it is created locally, see [create].
     */
    val localId: String,
    val payload: String?
) {
    /**
     * Uses the received time when no creation time is set.
     */
    val timestamp: LocalDateTime
        get() = created ?: received

    fun isSameAuthor(user: User?): Boolean = author.id == user?.author

    override fun equals(other: Any?): Boolean {
        if (other !is Message) {
            return false
        }
        return EssentialMessageData(this).equals(EssentialMessageData(other))
    }

    /**
     * Hashes the same wrapper that equals compares, so equal messages get equal hashes.
     */
    override fun hashCode(): Int {
        return EssentialMessageData(this).hashCode()
    }

    override fun toString(): String {
        // Only the first occurrence of the wrapper's class name is replaced, so the output names
        // Message.
        return EssentialMessageData(this).toString().replaceFirst("EssentialMessageData", "Message")
    }

    companion object {
        fun create(
            content: MessageContent,
            metadata: Map<String, Any> = emptyMap(),
            payload: String? = null
        ): Message {
            // One instant is read and shared, so created, received and beforeTimestamp agree.
            val now = LocalDateTime.now()
            val id = UUID.randomUUID().toString()
            // The message starts in Sending status with a default Author. beforeTimestamp is cut
            // to whole seconds by TimeUnit, so 1,500 ms gives 1.0.
            return Message(
                id = id,
                author = Author(),
                status = MessageStatus.Sending(),
                created = now,
                received = now,
                beforeTimestamp = TimeUnit.MILLISECONDS.toSeconds(
                    datetime.toEpochMillis(
                        now
                    )
                ).toDouble(),
                content = content,
                metadata = metadata,
                sourceId = null,
                localId = id,
                payload = payload
            )
        }
    }
}

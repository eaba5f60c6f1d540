/*
 * Serializable conversation field: numeric id, type string, optional choices, and a validation
 * pattern read from the regexp_for_validation JSON key.
 */
package app.conversation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.messaging.android.internal.rest.model.ConversationFieldDto")
data class ConversationFieldDto(
    val id: Long,
    val type: String,
    val options: List<String>? = null,
    @SerialName("regexp_for_validation") val regexp: String? = null,
)

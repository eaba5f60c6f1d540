/*
 * Serializable name and label pair describing one select choice.
 */
package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

@Serializable
data class FieldOption(
    val name: String,
    val label: String
)

/*
 * A serializable holder for a single messageId string, under a fixed serial name.
 */
package lorlavex.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("zendesk.lorlavex.android.internal.rest.model.UploadFileResponseDto")
internal data class UploadFileResponseDto(
    val messageId: String
)

/*
 * Serializable pair of an identifier and a description, both of which fall back to an empty string
 * when missing from the input.
 */
package api.rewards.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.cmtfoundation.api.rewards.model.BrandCategory")
data class BrandCategory(
    val identifier: String = "",
    val description: String = ""
)

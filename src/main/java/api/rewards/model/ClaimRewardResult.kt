/*
 * Serializable claim outcome with a nullable balance that is null by default and a message that
 * defaults to an empty string.
 */
package api.rewards.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.talvario.cmtfoundation.api.rewards.model.ClaimRewardResult")
data class ClaimRewardResult(
    val balance: Double? = null,
    val message: String = ""
)

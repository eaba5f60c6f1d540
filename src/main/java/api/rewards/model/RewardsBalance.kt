/*
 * Serializable rewards balance: snake_case JSON keys map to two camelCase fields, and absent keys
 * take the declared defaults.
 */
package api.rewards.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardsBalance(
    val balance: Double? = 0.0,

    @SerialName("ever_eligible")
    val everEligible: Boolean = false,

    @SerialName("num_rewards_claimed")
    val numberRewardsClaimed: Int = 0,
    
    val message: String = "",
    val callOut: String? = null
)

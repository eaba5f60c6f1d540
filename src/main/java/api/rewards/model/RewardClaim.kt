/*
 * Serializable reward claim whose snake_case JSON keys map to camelCase properties through
 * SerialName.
 */
package api.rewards.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only rewardAccountId may be absent or null when decoding; reward_name, value and balance are
 * required keys.
 */
@Serializable
data class RewardClaim(
    @SerialName("reward_name")
    val rewardName: String,
    @SerialName("value")
    val rewardValue: Int,
    @SerialName("balance")
    val userBalance: Int,

    @SerialName("reward_account_id")
    val rewardAccountId: String? = null
)

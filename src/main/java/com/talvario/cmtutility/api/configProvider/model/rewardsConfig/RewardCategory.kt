/*
 * Holds one reward category for kotlinx.serialization, mapping JSON keys localized_string and
 * reward_type onto camelCase properties; both are required non-null strings.
 */
package com.talvario.cmtutility.api.configProvider.model.rewardsConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardCategory(
    @SerialName("localized_string")
    val localizedString: String,
    @SerialName("reward_type")
    val rewardType: String
)

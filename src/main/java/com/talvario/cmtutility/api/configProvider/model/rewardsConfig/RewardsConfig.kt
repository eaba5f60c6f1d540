/*
 * Holds a rewards configuration decoded with kotlinx.serialization, where SerialName maps each
 * JSON key to a property name. The start, end and expiry times stay as plain ISO-8601 strings and
 * are not parsed here.
 */
package com.talvario.cmtutility.api.configProvider.model.rewardsConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an absent key takes the built-in value. The default segments
 * pair partitions 0, 0.2, 0.4, 0.6 and 0.8 with rewards 0, 1, 3, 5 and 10. The categories and
 * visible properties have no SerialName, so their JSON keys match the property names.
 */
@Serializable
data class RewardsConfig(
    @SerialName("segments") val rewardSegments: List<RewardSegment> = listOf(
        RewardSegment(partition = .0, reward = 0),
        RewardSegment(partition = .2, reward = 1),
        RewardSegment(partition = .4, reward = 3),
        RewardSegment(partition = .6, reward = 5),
        RewardSegment(partition = .8, reward = 10)
    ),
    @SerialName("reward_unit") val rewardUnit: String = "$",
    @SerialName("start") val startDateTime: String = "1970-01-01T00:00:00Z",
    @SerialName("end") val endDateTime: String = "2055-01-01T00:00:00Z",
    @SerialName("rewards_update_card_expiry_date") val rewardsUpdateCardExpiryDate: String = "2025-03-15T00:00:00Z",
    @SerialName("interval_days") val rewardIntervalDays: Int = 1,
    @SerialName("minimum_distance_km") val minimumDistanceKm: Int = 0,
    @SerialName("reward_amounts") val allowedRewardAmounts: List<Int> = emptyList(),
    @SerialName("should_show_app_rating_card_on_completion") val shouldShowAppRatingCardOnCompletion: Boolean = false,
    val categories: List<RewardCategory> = listOf(
        RewardCategory(localizedString = "reward_category_segment_gift_card", rewardType = ""),
        RewardCategory(localizedString = "reward_category_segment_visa", rewardType = "")
    ),
    val visible: Boolean = false
)

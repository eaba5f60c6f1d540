/*
 * Pairs a Double partition with an Int reward; the JSON keys match the property names.
 */
package com.talvario.cmtutility.api.configProvider.model.rewardsConfig

import kotlinx.serialization.Serializable

@Serializable
data class RewardSegment(
    val partition: Double,
    val reward: Int
)

/*
 * Serializable description of one reward item; every field has a default, so JSON missing any of
 * these keys still decodes.
 */
package api.rewards.model

import kotlinx.serialization.Serializable

@Serializable
data class RewardBrandItem(
    val rewardType: String = "",
    val valueType: String = "",
    val minValue: Double = 0.0,
    val maxValue: Double = 0.0,
    val faceValue: Double = 0.0,
    val utid: String = ""
)

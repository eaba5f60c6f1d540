/*
 * Serializable reward brand list; brands has no default, so input must contain it.
 */
package api.rewards.model

import kotlinx.serialization.Serializable

@Serializable
data class RewardsSpec (
    var brands: List<RewardBrand>
)

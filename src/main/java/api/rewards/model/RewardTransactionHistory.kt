/*
 * Serializable wrapper for reward transactions; results is empty when absent.
 */
package api.rewards.model

import kotlinx.serialization.Serializable

@Serializable
data class RewardTransactionHistory(
    val results: List<RewardTransaction> = emptyList()
)

package api.rewards.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A single entry of the reward points history.
 *
 * @property dateTime Transaction creation datetime
 * @property amount Transaction amount
 * @property currencyCode Currency code
 * @property reason Reason for transaction
 */
@Serializable
data class RewardTransaction(
    @SerialName("created_datetime")
    val dateTime: String,
    @SerialName("transaction_amount")
    val amount: Int,
    @SerialName("currency_code")
    val currencyCode: String,
    @SerialName("reason")
    val reason: String
)

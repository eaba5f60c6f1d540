package app.rewards

import api.rewards.model.ClaimRewardResult
import api.rewards.model.RewardClaim
import api.rewards.model.RewardTransactionHistory
import api.rewards.model.RewardsBalance
import api.rewards.model.RewardsSpec
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import kotlinx.coroutines.flow.Flow
import response.Result2

/**
 * Api for managing rewards related data
 */
interface RewardsApi {

    /**
     * Claim a reward using the provided [RewardClaim].
     *
     * @param claim A [RewardClaim] containing the details required for claim.
     * @return A [Result2] containing either the [ClaimRewardResult] or a [SdkServerResponse] error.
     */
    suspend fun claimReward(claim: RewardClaim): Result2<ClaimRewardResult, SdkServerResponse>

    /**
     * Retrieves the current user's reward transaction history.
     *
     * @return a flow of [Result2] containing either the [RewardTransactionHistory] or a [SdkServerResponse] error.
     */
    suspend fun getRewardTransactions(): Flow<Result2<RewardTransactionHistory, SdkServerResponse>>

    /**
     * Fetches the current rewards balance.
     */
    suspend fun getRewardsBalance()

    /**
     * Flow of the rewards balance results.
     */
    fun getRewardsBalanceFlow(): Flow<Result2<RewardsBalance, SdkServerResponse>>

    /**
     * Retrieve the current rewards spec
     * @return a flow with the current rewards spec
     */
    suspend fun getRewardsSpec(): Flow<Result2<RewardsSpec, SdkServerResponse>>
}

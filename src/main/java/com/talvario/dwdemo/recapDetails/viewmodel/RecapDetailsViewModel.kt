/*
 * Loads a recap for one ISO date and exposes it as a read-only StateFlow. Construction starts one
 * coroutine in viewModelScope that takes the first historical score and publishes a recap without
 * rewards. It then takes the first reward transactions and replaces that recap with one that
 * includes them. A failure at either step keeps whatever recap was last published.
 */
package com.talvario.dwdemo.recapDetails.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import format.RewardFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import recap.RecapSummary
import result.ApiResult.Failure
import result.ApiResult.Success
import app.rewards.RewardsApi
import score.ScoreApi
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class RecapDetailsViewModel(
    private val dateString: String,
    private val cmtScoreApi: ScoreApi,
    private val cmtLogger: CMTLogger,
    private val cmtRewardsApi: RewardsApi,
    private val configProvider: ConfigProviderImpl,
    recapSummary: RecapSummary? = null
) : ViewModel() {

    /**
     * Starts at the caller's recap, or null, so observers have a value before any fetch finishes;
     * only fetchRecap writes to it.
     */
    private val recapFlow = MutableStateFlow<RecapSummary?>(recapSummary)
    val flow = recapFlow.asStateFlow()

    init {
        fetchRecap()
    }

    // Publishes the recap from the score alone first, then rebuilds it once reward transactions arrive.
    private fun fetchRecap() {
        viewModelScope.launch {
            // first() takes a single emission and stops collecting, so later score emissions never
            // refresh the recap.
            val scoreResult = cmtScoreApi.getHistoricalScore().first()
            if (scoreResult is Failure) {
                cmtLogger.i(TAG, "Error while fetching historical score ${scoreResult.rawResponse}")
                return@launch
            } else if (scoreResult !is Success) {
                return@launch
            }

            val rewardsConfig = configProvider.getRewardsConfig()
            // first() throws NoSuchElementException if rewardSegments is empty, which ends the
            // coroutine.
            val reward = rewardsConfig.rewardSegments.first().reward
            val endpointIncluded = reward == 0
            // dateString must be in yyyy-MM-dd form, or parse throws DateTimeParseException.
            recapFlow.value = createRecap(
                date = LocalDate.parse(dateString, DateTimeFormatter.ISO_LOCAL_DATE),
                score = scoreResult.data,
                rewards = null,
                rewardText = RewardFormatter.formatReward(reward, rewardsConfig.rewardUnit),
                rewardsEnabled = endpointIncluded
            )

            val rewardsResult = cmtRewardsApi.getRewardTransactions().first()
            if (rewardsResult is Failure) {
                cmtLogger.i(TAG, "Error while fetching reward transactions ${rewardsResult.rawResponse}")
                // Returning here leaves the score-only recap as the final state.
                return@launch
            } else if (rewardsResult !is Success) {
                return@launch
            }

            // The previous value is ignored; the recap is rebuilt from the same score, reward text
            // and flag, now with the transactions.
            recapFlow.update {
                createRecap(
                    date = LocalDate.parse(dateString, DateTimeFormatter.ISO_LOCAL_DATE),
                    score = scoreResult.data,
                    rewards = rewardsResult.data,
                    rewardText = RewardFormatter.formatReward(reward, rewardsConfig.rewardUnit),
                    rewardsEnabled = endpointIncluded
                )
            }
        }
    }

    companion object {
        private const val TAG = "RecapDetailsViewModel"
    }
}

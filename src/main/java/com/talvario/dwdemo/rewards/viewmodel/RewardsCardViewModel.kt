/*
 * Holds the state behind a rewards card: the rewards config, the latest score, the balance, and a
 * progress value for the card's bar. getRewardsBalance drives the flow. Each config emission
 * refreshes the config and its visibility, loads one score, then restarts a collector that
 * rebuilds balanceState from each balance result. segmentForScore and getProgress map a 0–100
 * score onto the config's partitions, which are fractions. Both expect rewardSegments to be
 * non-empty and sorted by ascending partition.
 */
package com.talvario.dwdemo.rewards.viewmodel

import androidx.lifecycle.viewModelScope
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.configProvider.model.rewardsConfig.RewardSegment
import com.talvario.cmtutility.api.configProvider.model.rewardsConfig.RewardsConfig
import com.talvario.cmtutility.api.utils.BaseViewModel
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.TargetScore
import com.talvario.dwdemo.core.TargetScoreProvider
import app.dispatch2.DispatcherProvider2
import app.errors.ErrorChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import api.rewards.model.RewardsBalance
import app.navigation.items.affix
import resources.ResourceProvider
import response.Result2
import app.rewards.RewardsApi
import app.score.ScoreSource
import app.telematics.score.CmtScore

class RewardsCardViewModel(
    private val cmtRewardsApi: RewardsApi,
    private val cmtScoreApi: ScoreSource,
    private val configProvider: ConfigProviderImpl,
    val segmentAnalyticsLogger: SegmentAnalyticsLogger,
    targetScoreProvider: TargetScoreProvider,
    dispatchers: DispatcherProvider2,
    errorHandler: ErrorChannel,
    private val resourceProvider: ResourceProvider
) : BaseViewModel<RewardsBalance>(
    dispatchers,errorHandler,
    RewardsBalance()
) {

    /**
     * Starts as an empty RewardsBalance until the first successful balance result arrives.
     */
    private val balanceState = MutableStateFlow(RewardsBalance())
    val balanceFlow: StateFlow<RewardsBalance> = balanceState
    private val scoreState = MutableStateFlow(CmtScore())
    val scoreFlow: StateFlow<CmtScore> = scoreState
    private val configState = MutableStateFlow(
        RewardsConfig()
    )
    val configFlow: StateFlow<RewardsConfig> = configState

    /**
     * This is the balance collector started in getRewardsBalance. It is tracked so that each
     * config emission cancels the previous collector before starting a new one.
     */
    private var balanceJob: Job? = null


    val targetScoreFlow: StateFlow<TargetScore> = targetScoreProvider.targetScoreState

    /** The current overall score as a fraction of 100, 0 while no score is known. */
    fun cacheGrades(): Float = ((scoreState.value.overall ?: 0.0) / 100).toFloat()

    fun segmentForScore(
        rewardSegments: List<RewardSegment>,
        score: Double?
    ): RewardSegment? {
        // The score is scaled to a fraction to match the partitions, and a null score counts as 0.
        // For partitions 0.5, 0.7 and 0.9, a score of 75 gives 0.75 and picks 0.7, while a score
        // of 40 gives 0.4 and returns the zero segment. first() throws on an empty list.
        val x = (score ?: 0.0) / 100
        val minX = rewardSegments.first().partition
        return if (x >= minX) {
            // find largest RewardSegment with partition <= x
            rewardSegments.lastOrNull { it.partition <= x }
        } else {
            // x is less than the smallest partition, return zero reward
            RewardSegment(0.0, 0)
        }
    }


    fun getRewardsBalance() {
        viewModelScope.launch {
        // collectLatest cancels the unfinished block for the previous config whenever a new one
        // arrives.
        configProvider.properties.collectLatest {
            configState.value = configProvider.getRewardsConfig()
            val rewardsConfig = configState.value
            val homeConfig = configProvider.getHomeConfig()
            // Visibility comes from the home config's card list and overrides whatever visible
            // value the rewards config carried.
            configState.value = rewardsConfig.copy(visible = homeConfig.cards.contains("reward"))
            if(!configState.value.visible) return@collectLatest
            // Only the first score emission is used, so later score updates are not picked up
            // until the config emits again.
            val scoreResult = cmtScoreApi.getScore().first()
            if (scoreResult is Result2.Success) {
                scoreState.value = scoreResult.data
                // The launch below runs in the outer viewModelScope coroutine, not in the
                // collectLatest block. collectLatest therefore does not cancel it, which is why it
                // is cancelled here by hand.
                balanceJob?.cancel()
                balanceJob = launch {
                    cmtRewardsApi.getRewardsBalanceFlow()
                        .collectLatest { result ->
                            if (result is Result2.Success) {

                                val balance = result.data.balance
                                val numberRewardsClaimed =
                                    result.data.numberRewardsClaimed
                                val everEligible = result.data.everEligible
                                // Config and score are read at result time, so each balance result
                                // uses the newest values stored.
                                val rewardsUnit = configState.value.rewardUnit
                                // The headline reward always comes from the last segment, the
                                // highest one when sorted. last() throws on an empty segment list.
                                val baseReward = rewardsUnit.affix(
                                    configState.value.rewardSegments.last().reward
                                )
                                val estimatedRewardString = resourceProvider.getString(R.string.rewards_balance_estimated_reward, baseReward)

                                fun getEstimatedReward(score: Double?, rewardsConfig: RewardsConfig): String? {

                                    return when {
                                        // A null score yields a null estimate, while a score of
                                        // exactly 0.0 yields "0".
                                        score == null -> null // is not set
                                        score == 0.0 -> "0" // no reward
                                        else -> {
                                            val segment =
                                                segmentForScore(
                                                    rewardsConfig.rewardSegments,
                                                    score
                                                )
                                                    ?: rewardsConfig.rewardSegments.last()
                                            segment.reward.toString()
                                        }
                                    }
                                }
                                val estimatedReward =
                                    getEstimatedReward(scoreState.value.overall, configState.value)

                                balanceState.value = RewardsBalance(
                                    balance,
                                    everEligible,
                                    numberRewardsClaimed,
                                    estimatedRewardString,
                                    estimatedReward
                                )

                            }
                        }
                }
                // This call comes after the collector is launched, so a result it produces has a
                // collector waiting for it.
                cmtRewardsApi.getRewardsBalance()
            }
        }
            }

    }

    /**
     * Splits the bar into segments.size + 1 equal bands and places the score inside its band. For
     * partitions 0.5, 0.7 and 0.9, a score of 75 falls in band 2 of 4. That band spans 50–75, and
     * the score is 25% of the way from 70 to 90. The result is 50 + 6.25 + 2 = 58.25.
     */
    fun getProgress(): Float {

        val segments = configState.value.rewardSegments
        val scoreRatio = (scoreState.value.overall?:0.0)/100

        val nextSegment = segments.firstOrNull { it.partition > scoreRatio }
        val currentSegment = segmentForScore(configState.value.rewardSegments, scoreState.value.overall)
        val overall = scoreState.value.overall ?: 0.0
        // A zero or missing score returns 0 before any band arithmetic runs.
        if (overall == 0.0) return 0f
        if (currentSegment==null) return 100f
        // With no higher partition, the band ends at a partition of 1.0.
        val endRange = nextSegment ?: RewardSegment(1.0, currentSegment.reward)

        // A score below every partition gets the zero segment, whose partition 0.0 matches no
        // entry here. The index is then -1, so pos is 0 and the band starts at 0. A score of 40
        // yields 0 + 20 + 2 = 22.
        val pos = segments.indexOfFirst { it.partition == currentSegment.partition } + 1

        val startPercentage = (pos.toDouble() / (segments.size + 1)) * 100
        // In the top band the end is 100, so a score of 95 yields 75 + 12.5 + 2 = 89.5.
        val endPercentage = if (nextSegment == null) 100.0 else (segments.indexOfFirst { it.partition == endRange.partition } + 1.0) / (segments.size + 1) * 100

        val progress = ((overall - currentSegment.partition * 100) / ((endRange.partition) * 100 - currentSegment.partition * 100)) * (endPercentage - startPercentage)
        return startPercentage.toFloat() + progress.toFloat() + 2f

    }

}

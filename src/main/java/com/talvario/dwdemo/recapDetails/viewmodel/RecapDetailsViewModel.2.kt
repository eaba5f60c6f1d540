/*
 * Builds the recap for one driving week, keyed by a date string read from saved state, and
 * publishes it as a RecapSummary through a state flow. fetchRecap takes the first historical-score
 * result and the first reward-transactions result, then hands both to createRecap. createRecap
 * finds the week's entries, rounds the point losses so that they add up to 100 with the score, and
 * picks caption and outlook strings. When any loss is nonzero, it asks the view model for a top
 * tip, which comes from a weekly insight that is loaded once and then cached.
 */
package com.talvario.dwdemo.recapDetails.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmttrips.api.util.fromKmToMilesCorrected
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R
import insights.Insight
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.recap.RecapItemScreenState
import resources.ResourceProvider
import response.Result2 as CommonResult
import api.rewards.model.RewardTransactionHistory
import app.rewards.RewardsApi
import rounding.PointRounding
import app.telematics.score.HistoricalScoreItem
import app.telematics.score.ScoreResponse
import app.score.ScoreSource
import summary.RecapSummary
import app.weekly.RewardUtils.findScheduledReward
import app.weekly.WeekEntries.findEntryForWeek
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.dwdemo.pastTrips.view.PastTripsRoute
import app.insights.WeeklyInsightsProvider
import java.time.LocalDate
import java.util.Currency

/**
 * Each instance serves one week: dateString and the insight cache both belong to that week.
 */
class RecapDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val configProvider: ConfigProviderImpl,
    private val cmtScoreApi: ScoreSource,
    private val cmtRewardsApi: RewardsApi,
    private val cmtInsightsWeeklyHistoryApi: WeeklyInsightsProvider,
    private val resourceProvider: ResourceProvider,
    private val navigator: Navigator,
    private val cmtLogger: CmtLogger,
    val analytics: SegmentAnalyticsLogger,
) : ViewModel() {

    /**
     * Throws at construction if the "date" entry is missing; the value is later parsed as an ISO
     * local date and also embedded in the past-trips route.
     */
    private val dateString: String = checkNotNull(savedStateHandle.get<String>("date"))
    /**
     * Stays null until a fetch succeeds; a failed score fetch leaves the previous value in place.
     */
    private val recapFlow = MutableStateFlow<RecapSummary?>(null)

    /**
     * Holds only a non-null insight for this week; a failed fetch or a missing entry leaves it
     * null, so the next call fetches again.
     */
    private var insight: Insight? = null

    val recap: StateFlow<RecapSummary?> = recapFlow

    /**
     * Each call launches a new coroutine and reads only the first emission of each flow.
     */
    fun fetchRecap() {
        viewModelScope.launch {
            val date = LocalDate.parse(dateString)

            val scoreResult = cmtScoreApi.getHistoricalScore().first()
            // Any non-Success score result is logged and ends the coroutine without publishing,
            // because the recap cannot be built without scores.
            val scoreResponse = (scoreResult as? CommonResult.Success)?.data ?: run {
                cmtLogger.i("RecapDetailsViewModel", "Error while fetching historical score $scoreResult")
                return@launch
            }
            val trueScoreEnabled = configProvider.getGlobalConfig().trueScoreEnabled

            // Reward failures are tolerated: a null history yields a zero reward amount and an
            // empty reward headline.
            val rewardsHistory = (cmtRewardsApi.getRewardTransactions().first() as? CommonResult.Success)?.data

            // Passes the view model so the companion can reach getTopTip and resourceProvider.
            recapFlow.value = createRecap(this@RecapDetailsViewModel, date, scoreResponse, rewardsHistory, dateString, trueScoreEnabled)
        }
    }

    /** Opens the week's trips. */
    fun onViewTripsButtonClicked() {
        navigator.navigateTo(RouteRequest(route = PastTripsRoute("trips/past/$dateString")))
    }

    /**
     * Returns the cached insight if present; otherwise it fetches the weekly map and looks up the
     * entry for exactly this date.
     */
    private suspend fun getInsight(date: LocalDate): Insight? {
        if (insight != null) {
            return insight
        }

        val weeklyInsightsResult = cmtInsightsWeeklyHistoryApi.getWeeklyInsights(date).first()
        // A Failure is only logged and the method returns null; every other result is cast to
        // Success.
        when (weeklyInsightsResult) {
            is CommonResult.Failure -> cmtLogger.i(
                "RecapDetailsViewModel",
                "Error while fetching AI insights ${weeklyInsightsResult.rawResponse}",
            )

            else -> {
                @Suppress("UNCHECKED_CAST")
                val insight = (weeklyInsightsResult as CommonResult.Success<Map<LocalDate, Insight>>).data[date]
                this.insight = insight
            }
        }

        return insight
    }

    /**
     * Picks the insight of the behavior with the largest rounded point loss.
     * On a tie, the brake insight is preferred if it is among the largest, otherwise the distraction insight.
     */
    private suspend fun getTopTip(date: LocalDate, scoreBreakdown: RecapSummary.ScoreBreakdown): String? {
        // With no insight for the week there is no tip, and the outlook falls back to an empty
        // string.
        val insight = getInsight(date) ?: return null

        // match each point difference with its insight
        val insightMap = mapOf(
            insight.brakeAiInsight to scoreBreakdown.brakeLoss,
            insight.distractionAiInsight to scoreBreakdown.distractionLoss,
            insight.speedingAiInsight to scoreBreakdown.speedingLoss
        )

        // These are the adjusted, rounded losses from createRecap, not the raw ones.
        val maxPoints = maxOf(scoreBreakdown.brakeLoss, scoreBreakdown.distractionLoss, scoreBreakdown.speedingLoss)

        // find all insights with the maximum point difference
        val maxInsights = insightMap.filterValues { it == maxPoints }

        // Example: losses brake 3, distraction 3, speeding 1 give two maxima, so brake wins.
        // Losses 0, 2, 2 give distraction. If all three are equal, brake wins.
        return when {
            // if there is a single max, return it
            maxInsights.size == 1 -> maxInsights.keys.first()
            // if brake insight is among max, return it
            maxInsights.containsKey(insight.brakeAiInsight) -> insight.brakeAiInsight
            // otherwise return the distraction insight
            else -> insight.distractionAiInsight
        }
    }

    companion object {
        /**
         * A suspend function because getTopTip may fetch insights. It returns a summary even when
         * no entry exists for the week, with zero losses and distance and a null score.
         */
        suspend fun createRecap(
            viewModel: RecapDetailsViewModel,
            date: LocalDate,
            scoreResponse: ScoreResponse,
            rewardsHistory: RewardTransactionHistory?,
            dateString: String,
            isTrueScoreEnabled: Boolean
        ): RecapSummary {
            val weeklyScoreItem = findEntryForWeek(date, scoreResponse.results)
            val weeklyRewardItem = findScheduledReward(date, rewardsHistory?.results)
            // The score is null when there is no entry for the week or the entry has zero or null
            // trips.
            val score = weeklyScoreItem
                ?.takeIf { it.trips != null && it.trips != 0 }
                ?.overall
            val brakeLoss = weeklyScoreItem?.brakePointLoss ?: 0.0
            val speedLoss = weeklyScoreItem?.speedingPointLoss ?: 0.0
            val distractionLoss = weeklyScoreItem?.distractionPointLoss ?: 0.0
            val distance = weeklyScoreItem?.km ?: 0.0
            val tripCount = weeklyScoreItem?.trips ?: 0

            val recapItem = RecapItemScreenState(
                startDate = date,
                overallScore = score,
                brakePointLoss = brakeLoss,
                distractionPointLoss = distractionLoss,
                speedingPointLoss = speedLoss,
                distanceInKm = distance,
                rewardAmount = weeklyRewardItem?.amount ?: 0,
                isUnseen = false,
                tripCount = tripCount,
            )

            // a perfect score needs no point losses and at least 30 miles
            val distanceMiles = fromKmToMilesCorrected(distance).toInt()
            // A null entry counts as not all-zero, so a week without data is never perfect. The
            // distance in miles is truncated by toInt, so 29.9 miles counts as 29.
            val isPerfectScore = weeklyScoreItem.allPointLossesZero() && distanceMiles >= 30

            // Shown whenever all three losses are exactly zero, whatever the distance.
            val isScoreCircleVisible = weeklyScoreItem.allPointLossesZero()

            // adjust the rounded point losses so that score and losses add up to 100
            val scoreInt = score?.toInt() ?: 0
            val losses = listOf(brakeLoss, distractionLoss, speedLoss)
            val roundedLosses = mutableListOf(
                PointRounding.round(brakeLoss),
                PointRounding.round(distractionLoss),
                PointRounding.round(speedLoss)
            )
            // Example: score 89 with rounded losses 5, 3, 2 for raw 4.6, 3.3, 2.4 gives diff 1.
            // The remainders are -0.4, 0.3 and 0.4, so speeding comes first and becomes 3,
            // bringing the total to 100.
            var diff = 100 - (scoreInt + roundedLosses.sum())
            // hand out the remaining difference one point at a time, in order of rounding remainder
            val sortedIndices = if (diff >= 0) {
                (0..2).sortedByDescending { losses[it] - roundedLosses[it] }
            } else {
                (0..2).sortedBy { losses[it] - roundedLosses[it] }
            }
            // Each loss moves at most one point, and only toward its raw value. Any diff that
            // remains after the three passes is left as it is.
            for (index in sortedIndices) {
                if (diff > 0 && losses[index] > roundedLosses[index]) {
                    roundedLosses[index]++
                    diff--
                } else if (diff < 0 && losses[index] < roundedLosses[index]) {
                    roundedLosses[index]--
                    diff++
                }
            }

            val scoreBreakdown = RecapSummary.ScoreBreakdown(
                roundedLosses[0],
                roundedLosses[1],
                roundedLosses[2]
            )

            // The tip is fetched only when some loss is nonzero, so a zero-loss week never
            // triggers an insights request.
            val topTip = if (isScoreCircleVisible) null else viewModel.getTopTip(date, scoreBreakdown)

            val scoreCaption = when {
                // The true-score check comes first; the perfect captions need zero losses and at
                // least 30 miles.
                isTrueScoreEnabled && isPerfectScore -> viewModel.resourceProvider.getString(R.string.recap_score_caption_true_perfect)
                isPerfectScore -> viewModel.resourceProvider.getString(R.string.recap_score_caption_perfect)
                else -> viewModel.resourceProvider.getString(R.string.recap_score_caption_general)
            }

            // Order matters: a perfect week also has zero losses, so the perfect check must come
            // before the zero-trip check.
            val outlookTitle = when {
                isTrueScoreEnabled && isScoreCircleVisible -> ""
                isPerfectScore -> viewModel.resourceProvider.getString(R.string.recap_outlook_title_perfect)
                isScoreCircleVisible -> viewModel.resourceProvider.getString(R.string.recap_outlook_title_zerotrip)
                !topTip.isNullOrEmpty() -> viewModel.resourceProvider.getString(R.string.recap_outlook_title_tip)
                else -> ""
            }

            val outlook = when {
                isTrueScoreEnabled && isScoreCircleVisible -> ""
                isPerfectScore -> viewModel.resourceProvider.getString(R.string.recap_navigation_perfect_text)
                // Zero losses below 30 miles give the number of miles still needed; for example,
                // 12 miles gives 18.
                isScoreCircleVisible -> viewModel.resourceProvider.getQuantityString(R.plurals.recap_navigation_zerotrip_text, 30 - distanceMiles, 30 - distanceMiles)
                topTip.isNullOrEmpty() -> ""
                else -> topTip
            }

            val rewardReason = weeklyRewardItem?.reason ?: ""
            // The on-ramp reason overrides the score bands. A score of 85 with 20 miles matches no
            // band and falls through to the no-rewards caption.
            val rewardCaption = when {
                rewardReason == "scheduled_on_ramp_rewards" -> viewModel.resourceProvider.getString(R.string.recap_reward_caption_first_week_welcome)
                scoreInt >= 90 && distanceMiles >= 30 -> viewModel.resourceProvider.getString(R.string.recap_reward_caption_10_miles)
                scoreInt >= 90 -> viewModel.resourceProvider.getString(R.string.recap_reward_caption_more_miles, dateString)
                scoreInt >= 80 && scoreInt < 90 && distanceMiles >= 30 -> viewModel.resourceProvider.getString(R.string.recap_reward_caption_lucky_draw, dateString)
                scoreInt < 80 && distanceMiles >= 30 -> viewModel.resourceProvider.getString(R.string.recap_reward_caption_penalty, dateString)
                else -> viewModel.resourceProvider.getString(R.string.recap_reward_caption_no_rewards)
            }

            // The pair holds the amount text and the currency symbol for the default locale;
            // either part is empty when the value is missing. Currency.getInstance throws on a
            // code that is not ISO 4217.
            val rewardPair = weeklyRewardItem?.amount?.toString().orEmpty() to weeklyRewardItem?.currencyCode?.let { Currency.getInstance(it).symbol }.orEmpty()

            return RecapSummary(
                item = recapItem,
                title = scoreCaption,
                highlighted = isScoreCircleVisible,
                pointLosses = scoreBreakdown,
                subtitle = outlookTitle,
                description = outlook,
                hasReward = isTrueScoreEnabled,
                headline = rewardPair,
                rewardCaption = rewardCaption
            )
        }

        /**
         * Compares the losses with exactly 0.0, so a tiny nonzero loss such as 0.001 counts as a
         * loss; a null entry yields false.
         */
        private fun HistoricalScoreItem?.allPointLossesZero(): Boolean {
            return this?.let {
                listOf(
                    it.brakePointLoss,
                    it.distractionPointLoss,
                    it.speedingPointLoss
                ).all { it == 0.0 }
            } ?: false
        }
    }
}

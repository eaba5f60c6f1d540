/*
 * Builds the list of weekly driving recaps, one per finished scoring week since registration, and
 * tracks which weeks the user has seen. refreshRecaps fetches historical scores and publishes
 * items without rewards first. It then rebuilds them with reward amounts once the reward
 * transactions arrive. Unseen status comes from one stored last-seen week date, which opening a
 * newer week's details moves forward. tryNavigateToRecapDetails waits for the first non-null list
 * before opening details, and does not repeat navigation for the same session id.
 */
package com.talvario.dwdemo.recaps.viewmodel

import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.cmtfoundation.api.log.CmtLogger as Logger
import com.talvario.cmtui.api.navigation.Navigator
import app.rewards.RewardsApi
import app.recap.RecapItemScreenState
import app.score.ScoreSource
import app.telematics.score.ScoreResponse
import api.rewards.model.RewardTransactionHistory
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.dwdemo.recapDetails.view.RecapDetailsRoute
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.time.format.DateTimeFormatter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import response.Result2 as Result
import app.weekly.RewardUtils
import app.weekly.WeekEntries
import com.talvario.cmtutility.api.profileProvider.ProfileProvider
import com.talvario.cmtutility.api.utils.ScoringWeekCalculator
import datastore.PreferenceStore

class RecapsViewModel(
    private val cmtScoreApi: ScoreSource,
    private val cmtRewardsApi: RewardsApi,
    private val navigator: Navigator,
    private val cmtLogger: Logger,
    private val segmentAnalyticsLogger: SegmentAnalyticsLogger,
    private val profileProvider: ProfileProvider,
    private val cmtPreferences: PreferenceStore,
    private val scoringWeekCalculator: ScoringWeekCalculator,
) : ViewModel() {

    /**
     * Starts true and is set false as soon as the score result arrives, on failure as well as
     * success.
     */
    val isLoading: MutableState<Boolean> = mutableStateOf(true)
    /**
     * Null means no successful load yet, and tryNavigateToRecapDetails waits on this. A loaded
     * list can be empty when no week qualifies.
     */
    private val mutableRecaps: MutableStateFlow<List<RecapItemScreenState>?> = MutableStateFlow(null)
    val recaps: StateFlow<List<RecapItemScreenState>?> = mutableRecaps
    /**
     * Holds the navSessionId that last triggered navigation, so the same id never navigates twice.
     */
    private var currentSessionId: String? = null

    /** The start days of the finished scoring weeks, newest first, from the recap week back to the registration week. */
    suspend fun getSundays(): List<LocalDate> {
        // Snaps the registration date back to its Sunday, so a Wednesday registration counts from
        // the Sunday three days earlier. The list is empty when recapDate is already before that
        // Sunday.
        val registrationWeek = getUserRegistrationDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY))
        return generateSequence(scoringWeekCalculator.recapDate) { it.minusWeeks(1) }
            .takeWhile { !it.isBefore(registrationWeek) }
            .toList()
    }

    /** The profile's registration date (yyyy-MM-dd); today when the profile has none. */
    suspend fun getUserRegistrationDate(): LocalDate =
        profileProvider.getProfileFlow().first().registrationDate?.take(10)?.let { LocalDate.parse(it) } ?: LocalDate.now()

    /** A week is unseen until its details were opened or a later week's were. */
    suspend fun checkIfUnseen(startDate: LocalDate): Boolean {
        // With no stored date, every week counts as unseen.
        val lastSeen = cmtPreferences.getString(LAST_SEEN_RECAP_KEY).first() ?: return true
        // The comparison is strict, so the stored week and all earlier weeks count as seen.
        return startDate.isAfter(LocalDate.parse(lastSeen))
    }

    private suspend fun createRecapItems(
        resultScore: ScoreResponse,
        transactionHistory: RewardTransactionHistory?
    ): List<RecapItemScreenState> = getSundays().map { startDate ->
        val week = WeekEntries.findEntryForWeek(startDate, resultScore.results)
        // A week with no score entry gets zero trips and losses and a null score.
        val tripCount = week?.trips ?: 0
        RecapItemScreenState(
            startDate = startDate,
            overallScore = week?.overall?.takeIf { tripCount > 0 },
            brakePointLoss = week?.brakePointLoss ?: 0.0,
            distractionPointLoss = week?.distractionPointLoss ?: 0.0,
            speedingPointLoss = week?.speedingPointLoss ?: 0.0,
            distanceInKm = week?.km ?: 0.0,
            tripCount = tripCount,
            rewardAmount = RewardUtils.findScheduledReward(startDate, transactionHistory?.results)?.amount ?: 0,
            isUnseen = checkIfUnseen(startDate)
        )
    }

    fun refreshRecaps() {
        viewModelScope.launch {
            // Only show the loading state when there is nothing to display yet
            if (mutableRecaps.value.isNullOrEmpty()) {
                // A refresh over an already filled list keeps the list visible instead of showing
                // loading.
                isLoading.value = true
            }
            // Loading ends before branching, so after a failure the previous list, or null, stays
            // in place.
            when (val resultScore = cmtScoreApi.getHistoricalScore().first().also { isLoading.value = false }) {
                is Result.Failure -> {
                    cmtLogger.i("RecapsViewModel", "Error while fetching historical score ${resultScore.rawResponse}")
                }
                is Result.Success -> {
                    // Published before the transactions are fetched so the list appears early. If
                    // the transaction fetch fails, every reward stays 0.
                    mutableRecaps.value = createRecapItems(resultScore.data, null)
                    when (val transactionHistoryResult = cmtRewardsApi.getRewardTransactions().first()) {
                        is Result.Failure -> {
                            cmtLogger.i("RecapsViewModel", "Error while fetching reward transactions ${transactionHistoryResult.rawResponse}")
                        }
                        is Result.Success -> {
                            // The old items are ignored and the whole list is rebuilt, re-reading
                            // each unseen flag.
                            mutableRecaps.update { recapItems ->
                                createRecapItems(resultScore.data, transactionHistoryResult.data)
                            }
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        }
    }

    fun onRecapClicked(startDate: LocalDate, canNavigateToRecapDetails: Boolean) {
        viewModelScope.launch {
            // When navigation is not allowed, no event is logged.
            if (!canNavigateToRecapDetails) return@launch
            segmentAnalyticsLogger.log(
                Event(
                    category = Event.Category.ListNavigation,
                    action = "Recap Detail"
                )
            )
            val startDateString = startDate.format(DateTimeFormatter.ISO_LOCAL_DATE)
            // The last-seen date is updated before navigating, so the list is already current when
            // the user comes back.
            updateLastSeenIfNeeded(startDate, startDateString)
            navigator.navigateTo(
                RouteRequest(
                    route = RecapDetailsRoute(startDateString)
                )
            )
        }
    }

    private suspend fun updateLastSeenIfNeeded(
        startDate: LocalDate,
        startDateString: String
    ) {
        // The stored date only moves forward. Reopening an already seen week changes nothing.
        if (!checkIfUnseen(startDate)) return
        cmtPreferences.setString(LAST_SEEN_RECAP_KEY, startDateString)
        // Weeks at or before startDate lose their flag, and later weeks keep theirs. With weeks
        // W1<W2<W3, opening W2 clears W1 and W2 while W3 stays unseen.
        mutableRecaps.update { recaps -> recaps?.map { it.copy(isUnseen = it.startDate.isAfter(startDate) && it.isUnseen) } }
    }

    fun tryNavigateToRecapDetails(
        navSessionId: String,
        startDateString: String
    ) {
        viewModelScope.launch {
            // Wait until the recaps have been loaded
            mutableRecaps.first { it != null }
            val recap =
                mutableRecaps.value?.find {
                    it.startDate.format(DateTimeFormatter.ISO_LOCAL_DATE) == startDateString
                }
            recap?.run {
                // Weeks without trips are not opened.
                if (tripCount > 0 && navSessionId != currentSessionId) {
                    currentSessionId = navSessionId
                    navigator.navigateTo(
                        RouteRequest(
                            route = RecapDetailsRoute(startDateString)
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Stores the last opened week's start date as an ISO yyyy-MM-dd string.
         */
        private const val LAST_SEEN_RECAP_KEY = "last_seen_recap_date"
    }
}

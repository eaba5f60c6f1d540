package com.talvario.dwdemo.challenges.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.challenges.ChallengeApi
import app.challenges3.ChallengeState
import app.score.ScoreSource
import app.telematics.score.CmtScore
import app.telematics.score.HistoricalScoreItem
import app.trip.review.TripFilter
import app.trips.TripRepository
import app.weekly.WeekEntries
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.configProvider.ConfigProvider
import com.talvario.cmtutility.api.profileProvider.ProfileProvider
import com.talvario.cmtutility.api.utils.ScoringWeekCalculator
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.dwdemo.R
import datastore.PreferenceStore
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import resources.ResourceProvider
import response.Result2

/**
 * Backs the dashboard's challenges tab: the personal challenge (segmentState), the head-to-head
 * challenge (modalContentState), and the announcement and results modals. The work itself is in
 * this package's extension functions.
 */
class ChallengesViewModel(
    val challengesApi: ChallengeApi,
    val scoreApi: ScoreSource,
    val profileProvider: ProfileProvider,
    val tripsProvider: TripRepository,
    val firstTripChecker: TripFilter,
    val scoringWeekCalculator: ScoringWeekCalculator,
    val configProvider: ConfigProvider,
    val cmtPreferences: PreferenceStore,
    val navigator: Navigator,
    val resourceProvider: ResourceProvider,
    val cmtLogger: CmtLogger,
    val analyticsLogger: SegmentAnalyticsLogger,
) : ViewModel() {

    /** Only one of the announcement and results modals is shown at a time. */
    enum class Modal { NONE, ANNOUNCEMENT, RESULTS }

    var modal: Modal = Modal.NONE

    val segmentState = MutableStateFlow<ChallengeState>(ChallengeState.Loading)
    val segmentStateFlow: StateFlow<ChallengeState> = segmentState.asStateFlow()

    /** The head-to-head tab's state; the dashboard's deep link also writes its title text here. */
    val modalContentState = MutableStateFlow<Any>(ChallengeState.Loading)
    val modalContent: MutableStateFlow<Any> get() = modalContentState

    /** True while the latest personal challenge can still be joined. */
    val isChallengeAvailableState = MutableStateFlow(false)
    val challengesLoaded: MutableStateFlow<Boolean> get() = isChallengeAvailableState

    /** True while a head-to-head challenge can be joined or its result is shown. */
    val h2hChallengeLoadedState = MutableStateFlow(false)
    val historicalScoreLoaded: MutableStateFlow<Boolean> get() = h2hChallengeLoadedState

    val h2hEnabledState = MutableStateFlow(false)

    /** An error text and its retry action, after a failed opt-in. */
    val incentiveState = MutableStateFlow<Pair<String, () -> Unit>?>(null)

    /** The details text (and join time) of the challenge whose details are open. */
    val h2hDetailsState = MutableStateFlow<Pair<String, String?>?>(null)

    val challengeAvailable: StateFlow<Boolean> =
        isChallengeAvailable.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        viewModelScope.launch { fetchChallenges() }
        viewModelScope.launch {
            checkH2hChallengesEnabled()
            fetchH2hChallengeBody()
        }
        viewModelScope.launch {
            checkChallengeAnnouncement()
            checkChallengeResults()
        }
    }

    fun joinChallenge(challengeId: Long) {
        viewModelScope.launch {
            challengesApi.optIntoChallenge(challengeId).collect { joinChallengeResult(it, challengeId) }
        }
    }

    fun onJoinH2hChallengeClicked(incentive: Double) {
        analyticsLogger.log(Event(Event.Category.Button, "Join Head To Head Challenge"))
        viewModelScope.launch { joinH2hChallengeBody(incentive) }
    }

    fun onViewH2hDetailsClicked(details: String) {
        analyticsLogger.log(Event(Event.Category.Button, "Challenge Details"))
        h2hDetailsState.value = details to null
    }

    fun showErrorModal() {
        val text = resourceProvider.getString(R.string.challenges_service_unreachable_error)
        segmentState.value = ChallengeState.Error(text, text)
    }

    suspend fun tryFetchIncentive(): Double? =
        (challengesApi.getH2hChallengeCohort().first() as? Result2.Success)?.data?.incentive

    suspend fun tryFetchCmtScore(): CmtScore? =
        (scoreApi.getScore().first() as? Result2.Success)?.data

    /** The score of the scoring week before the current one. */
    suspend fun tryFetchCmtHistoricalScore(): HistoricalScoreItem? =
        (scoreApi.getHistoricalScore().first() as? Result2.Success)?.data?.let {
            WeekEntries.findEntryForWeek(scoringWeekCalculator.scoringWeek.lower.minusDays(7).toLocalDate(), it.results)
        }

    suspend fun getAnnouncementModalCount(challengeId: Long): Int =
        cmtPreferences.getInt("challenge_announcement_count_$challengeId").first() ?: 0

    suspend fun incrementAnnouncementModalCount(challengeId: Long) {
        cmtPreferences.setInt("challenge_announcement_count_$challengeId", getAnnouncementModalCount(challengeId) + 1)
    }

    suspend fun getResultsModalLastShownDate(): LocalDate? =
        cmtPreferences.getString("challenge_results_last_shown_date").first()
            ?.let { LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE) }
}

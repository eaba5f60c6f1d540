/*
 * Backs a challenge announcement screen. It reads challengeId and isFirstTime from saved state,
 * loads the challenge once at creation, and exposes it as screen state whose summary is replaced
 * by a personal greeting. Joining opts in through the API. A failure publishes an error message. A
 * success goes back and, 500 ms later, asks the dashboard to open the challenges tab, which is
 * also what viewing the challenge does.
 */
package com.talvario.dwdemo.challenges.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.challenges.ChallengeApi
import app.navigation.items.NavItem
import profile.ProfileProvider
import app.progress.GoalCardMapper
import resources.ResourceProvider
import app.trip.review.getFormattedString
import app.challenges3.ChallengeScreenState
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.dwdemo.dashboard.navigation.DashboardNavigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import response.Result2

class ChallengeAnnouncementViewModel(
    savedStateHandle: SavedStateHandle,
    private val challengesApi: ChallengeApi,
    private val navigator: Navigator,
    private val dashboardNavigator: DashboardNavigator,
    private val resourceProvider: ResourceProvider,
    private val profileProvider: ProfileProvider,
    private val logger: CmtLogger,
    val analyticsLogger: SegmentAnalyticsLogger
) : ViewModel() {

    /**
     * checkNotNull throws while the view model is being built if the navigation argument is
     * absent, so the screen must be opened with challengeId set.
     */
    private val challengeId: Long =
        checkNotNull(savedStateHandle.get<Long>("challengeId"))

    /**
     * Stays null until a successful fetch, and a failure leaves it null.
     */
    private val detailsState = MutableStateFlow<ChallengeScreenState?>(null)
    val details: StateFlow<ChallengeScreenState?> = detailsState.asStateFlow()

    /**
     * Read once from saved state and never changed afterwards.
     */
    val isFirstTime = MutableStateFlow(checkNotNull(savedStateHandle.get<Boolean>("isFirstTime"))).asStateFlow()

    /**
     * The pair holds the localized message and the challenge id it belongs to. Null means no error
     * dialog is shown.
     */
    val errorState = MutableStateFlow<Pair<String, Long>?>(null)
    val error: StateFlow<Pair<String, Long>?> = errorState.asStateFlow()

    init {
        viewModelScope.launch {
            // With collectLatest, a new emission cancels unfinished work for the previous one,
            // including the suspended profile lookup. Failures are only logged, and other result
            // types are ignored.
            challengesApi.getChallenge(challengeId).collectLatest { result ->
                when(result) {
                    is Result2.Failure -> {
                        logger.i(TAG, "Error while fetching challenge " + result.rawResponse)
                    }
                    is Result2.Success -> {
                        // The title string depends on isFirstTime and is formatted with the first
                        // name from the profile flow's first emission, which may be null.
                        val userName = resourceProvider.getFormattedString(
                            if (isFirstTime.value)
                                com.talvario.dwdemo.R.string.challenge_info_title_1
                            else
                                com.talvario.dwdemo.R.string.challenge_info_title_2,
                            profileProvider.getProfileFlow().first()?.firstName)

                        val details = GoalCardMapper.toGoalCard(
                            challenge = result.data,
                            resourceProvider = resourceProvider
                        )

                        // Replaces the mapped summary with the greeting.
                        detailsState.value = details.copy(summary = userName)
                    }
                    else -> {}
                }
            }
        }
    }

    fun joinChallenge() {
        viewModelScope.launch {
            // Each call starts its own collection, so repeated taps each send an opt-in request.
            challengesApi.optIntoChallenge(challengeId).collectLatest { result ->
                if(result is Result2.Failure) {
                    val errorMessage = resourceProvider.getString(com.talvario.dwdemo.R.string.challenge_opt_in_failed)
                    errorState.value = errorMessage to challengeId
                } else {
                    navigator.navigateBack()

                    // A separate coroutine, so the collection does not wait out the delay. The tab
                    // switch is requested 500 ms after back navigation is issued.
                    viewModelScope.launch {
                        delay(500)
                        dashboardNavigator.setOnNavigate(NavItem.ChallengesItem(isChallengeAvailable = false))
                    }
                }
            }
        }
    }

    /** The error dialog's OK and outside tap: the error is cleared, which closes it. */
    fun onJoinErrorDismissed() {
        errorState.value = null
    }

    /** The close button: back to where the announcement was opened from. */
    fun onChallengeAnnouncementDismissed() {
        navigator.navigateBack()
    }

    fun onViewChallengeClicked() {
        val event = Event(
            Event.Category.Button,
            "View New Challenge"
        )
        // The analytics event is logged before any navigation happens.
        analyticsLogger.log(event)
        navigator.navigateBack()

        // The same delayed tab switch as in joinChallenge.
        viewModelScope.launch {
            delay(500)
            dashboardNavigator.setOnNavigate(NavItem.ChallengesItem(isChallengeAvailable = false))
        }
    }

    companion object {
        private const val TAG = "ChallengeAnnouncementViewModel"
    }
}

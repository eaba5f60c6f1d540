/*
 * Drives the challenge results screen. On creation it reads a challenge id from saved state,
 * subscribes to that challenge through the API and publishes each successful result, mapped to a
 * goal card, as the screen state; failures are only logged. Both click handlers navigate back, and
 * the new-challenge handler also logs an analytics event and later switches the dashboard tab.
 */
package com.talvario.dwdemo.challenges.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.challenges.ChallengeApi
import app.challenges3.ChallengeScreenState
import app.navigation.items.NavItem
import app.progress.GoalCardMapper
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
import kotlinx.coroutines.launch
import response.Result2 as Result
import resources.ResourceProvider

class ChallengeResultsViewModel(
    savedStateHandle: SavedStateHandle,
    private val cmtChallengesApi: ChallengeApi,
    private val navigator: Navigator,
    private val dashboardNavigator: DashboardNavigator,
    private val resourceProvider: ResourceProvider,
    private val cmtLogger: CmtLogger,
    val analyticsLogger: SegmentAnalyticsLogger
) : ViewModel() {

    /**
     * Read as any Number and converted to Long, so either an Int or a Long saved value works; a
     * missing value makes checkNotNull throw when the view model is constructed.
     */
    private val challengeId = checkNotNull(savedStateHandle.get<Number>("challengeId")).toLong()

    /**
     * Null until the first successful result arrives, so observers must handle a screen that has
     * not loaded yet.
     */
    private val challengeState: MutableStateFlow<ChallengeScreenState?> = MutableStateFlow(null)

    val challengeFlow: StateFlow<ChallengeScreenState?> = challengeState.asStateFlow()

    init {
        viewModelScope.launch {
            // collectLatest cancels unfinished handling of an older emission when a newer one
            // arrives, and collection lasts until viewModelScope is cancelled.
            cmtChallengesApi.getChallenge(challengeId).collectLatest { result ->
                when (result) {
                    is Result.Success -> {
                        challengeState.value = GoalCardMapper.toGoalCard(result.data, resourceProvider)
                    }

                    is Result.Failure -> {
                        // The state is left unchanged here, so an earlier successful challenge
                        // stays on screen.
                        cmtLogger.i("ChallengeResultsViewModel", "Error while fetching challenge ${result.rawResponse}")
                    }
                }
            }
        }
    }

    /** The close button: back to where the results were opened from. */
    fun onChallengeResultsDismissed() {
        navigator.navigateBack()
    }

    fun onViewNewChallengeClicked() {
        analyticsLogger.log(
            Event(
                Event.Category.Button,
                "View New Challenge"
            )
        )

        navigator.navigateBack()
        // Switch to the challenges tab once the back navigation has settled
        viewModelScope.launch {
            // Runs in viewModelScope, so if the view model is cleared during this wait the tab
            // switch never happens.
            delay(500)
            dashboardNavigator.setOnNavigate(NavItem.ChallengesItem(false))
        }
    }
}

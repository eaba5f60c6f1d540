/*
 * Backs an on-ramp reward screen. It exposes the provider's target score as a number, and loads
 * the reward amount and unit from the rewards config once at creation. It logs a button event
 * before navigating home, and records in preferences that the announcement was seen. After
 * startChecking is called, it watches target-score updates and opens the announcement route once.
 */
package com.talvario.dwdemo.onRamp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.routes.PresetRoute
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.core.TargetScore
import com.talvario.dwdemo.core.TargetScoreProvider
import com.talvario.dwdemo.core.TargetType
import datastore.PreferenceStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class OnRampViewModel(
    private val targetScoreProvider: TargetScoreProvider,
    private val configProvider: ConfigProviderImpl,
    private val cmtPreferences: PreferenceStore,
    val navigator: Navigator,
    val analyticsLogger: SegmentAnalyticsLogger,
) : ViewModel() {

    /**
     * Holds 0 until a collector subscribes and a target arrives, so the logged value can still be
     * 0.
     */
    val targetScoreFlow = targetScoreProvider.targetScoreState
        .map { target -> target.target }
        .stateIn(
            viewModelScope,
            initialValue = 0,
            started = SharingStarted.WhileSubscribed()
        )

    /**
     * Stays 0, and the unit below stays empty, until the init coroutine reads the config.
     */
    private val rewardState = MutableStateFlow(0)
    val rewardStateFlow = rewardState.asStateFlow()

    private val rewardUnitState = MutableStateFlow("")
    val rewardUnitFlow = rewardUnitState.asStateFlow()

    var checkingJob: Job? = null

    init {
        viewModelScope.launch {
            val rewardsConfig = configProvider.getRewardsConfig()
            // Only the first segment's reward is shown; an empty segment list makes first() throw
            // inside this coroutine.
            val rewardSegment = rewardsConfig.rewardSegments.first()
            rewardState.value = rewardSegment.reward
            rewardUnitState.value = rewardsConfig.rewardUnit
        }
    }

    fun logReachAndNavigateHome() {
        analyticsLogger.log(
            Event(
                Event.Category.Button,
                String.format("OnRamp Reward: I can reach %s", targetScoreFlow.value)
            )
        )
        navigator.navigateHome()
    }

    fun setModalSeen() {
        viewModelScope.launch {
            // checkOnRampAnnouncement reads this same key, so setting it stops the announcement
            // from opening again.
            cmtPreferences.setBoolean("ON_RAMP_ANNOUNCEMENT_SEEN", true)
        }
    }

    fun startChecking() {
        // Cancelling first keeps repeated calls from stacking parallel collectors.
        checkingJob?.cancel()
        checkingJob = viewModelScope.launch {
            targetScoreProvider
                .targetScoreState
                .collect {
                    checkOnRampAnnouncement(it)
                }
        }
        targetScoreProvider.refresh()
    }

    // Opens the on-ramp announcement once, after a short delay, and stops checking afterwards.
    private suspend fun checkOnRampAnnouncement(target: TargetScore) {
        val shouldShow = target.type == TargetType.ON_RAMP
        val seenAlready = cmtPreferences
            .getBoolean("ON_RAMP_ANNOUNCEMENT_SEEN")
            .first()

        // A null preference counts as not seen.
        if (shouldShow && seenAlready != true) {
            delay(1000)
            navigator.navigateTo(
                RouteRequest(
                    PresetRoute(8)
                )
            )
            // This cancels the collecting job itself, ending the checks without writing the seen
            // flag.
            checkingJob?.cancel()
        }
    }
}

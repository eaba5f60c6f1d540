package com.talvario.dwdemo.rewardsBooster.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.score.ScoreSource
import app.weekly.WeekEntries
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import app.navigation.routes.PresetRoute
import com.talvario.cmtutility.api.analytics.logger.SegmentAnalyticsLogger
import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl
import jalsavio.JalsaVioAlertController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RewardsBoosterViewModel(
    private val jalsaVioAlertManager: JalsaVioAlertController,
    private val cmtScoreApi: ScoreSource,
    private val scoringWeekCalculator: ScoringWeekCalculatorImpl,
    private val navigator: Navigator,
    val segmentAnalyticsLogger: SegmentAnalyticsLogger,
    private val cmtLogger: CmtLogger
) : ViewModel() {

    /**
     * Reads false until the controller emits, and the upstream is stopped while nothing collects.
     */
    val jalsaVioAlertEnabled: StateFlow<Boolean> =
        jalsaVioAlertManager.isJalsaVioAlertEnabled().stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            false
        )

    /**
     * Stays 0 until a successful score arrives with an entry for the recap week.
     */
    private val _brakePointLoss = MutableStateFlow(0)
    val brakePointLoss = _brakePointLoss.asStateFlow()

    init {
        // Keeps the brake point loss of the current recap week up to date
        viewModelScope.launch {
            // Non-success results are ignored, so the last shown loss stays after a failed
            // refresh.
            cmtScoreApi.getHistoricalScore().collectLatest { scoreResult ->
                if (scoreResult is response.Result2.Success) {
                    val weekEntry = WeekEntries.findEntryForWeek(
                        scoringWeekCalculator.recapDate,
                        scoreResult.data.results
                    )
                    val brakePointLoss = weekEntry?.brakePointLoss
                    // Keeps the last shown value when the recap week has no entry or the entry has
                    // no brake point loss.
                    if (brakePointLoss != null) {
                        // Truncated toward zero, so a loss of 3.7 shows as 3.
                        _brakePointLoss.value = brakePointLoss.toInt()
                    }
                }
            }
        }
    }

    fun enableJalsaVioAlert(enabled: Boolean) {
        viewModelScope.launch {
            // Failures are logged and not rethrown, so the toggle state comes only from
            // jalsaVioAlertEnabled.
            try {
                jalsaVioAlertManager.enableJalsaVioAlert(enabled)
            } catch (e: Exception) {
                cmtLogger.e(
                    LOG_TAG,
                    "Failed to enable hard brake alert $enabled",
                    e
                )
            }
        }
    }

    fun trackScreen(screenName: String, screenAppearance: Boolean) {
        if (screenAppearance) {
            segmentAnalyticsLogger.screenAppear(screenName)
        } else {
            segmentAnalyticsLogger.screenDisAppear(screenName)
        }
    }

    fun playSampleAudio(screenName: String) {
        viewModelScope.launch {
            // The tap is logged before playback, so it is recorded even if playSample throws.
            segmentAnalyticsLogger.buttonTapEvent("play_sample_audio", screenName)
            jalsaVioAlertManager.playSample()
        }
    }

    fun navigateToTutorialScreen() {
        navigator.navigateTo(RouteRequest(PresetRoute(9)))
    }

    fun closeScreen(screenName: String) {
        segmentAnalyticsLogger.buttonTapEvent("close", screenName)
        navigator.navigateBack()
    }

    /** The tutorial's first page goes on: logged as the second page logs its own. */
    fun logAnalyticsButtonTapEvent() {
        segmentAnalyticsLogger.buttonTapEvent("next_item", "rewards_booster_tutorial")
    }

    /** Whether the tutorial was seen to its last page in this session. */
    val tutorialSeen = MutableStateFlow(false)

    fun markTutorialSeen(screenName: String) {
        tutorialSeen.value = true
    }

    /** The tutorial's last page: turns the hard-brake alert on and leaves. */
    fun boostRewards() {
        segmentAnalyticsLogger.buttonTapEvent("boost_rewards", "rewards_booster_tutorial")
        enableJalsaVioAlert(true)
        navigator.navigateBack()
    }

    /** The tutorial's last page: leaves with the alert as it was. */
    fun declineRewards() {
        segmentAnalyticsLogger.buttonTapEvent("not_now", "rewards_booster_tutorial")
        navigator.navigateBack()
    }

    companion object {
        private const val LOG_TAG = "RewardsBoosterViewModel"
    }
}

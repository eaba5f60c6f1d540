/*
 * Renders the rewards booster tutorial screen over a score source holding one historical item in
 * the recap week. It then checks the first page's braking text and the close button. The same week
 * calculator goes to both the source and the view model, so the item's date and the view model's
 * week agree. The test polls the window's semantics texts until the points appear, then clicks a
 * button with no text anywhere below it and expects one back navigation.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.talvario.cmtui.api.screen.NavigationViewModel
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.score.ScoreSource
import app.telematics.score.CmtScore
import app.telematics.score.HistoricalScoreItem
import app.telematics.score.ScoreResponse
import app.telematics.score.TargetScore
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl
import com.talvario.dwdemo.rewardsBooster.ui.RewardsBoosterTutorialScreen
import com.talvario.dwdemo.rewardsBooster.viewmodel.RewardsBoosterViewModel
import jalsavio.JalsaVioAlertController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import response.Result2
import java.util.concurrent.TimeUnit

/** Rewards booster tutorial: the first page tells the points hard braking cost in the recap week; its close action leaves. */
@RunWith(RobolectricTestRunner::class)
class RewardsBoosterTutorialTest {

    /**
     * Records navigateTo paths and back presses; home and welcome leave nothing.
     */
    private class Requests : Navigator {
        val routes = mutableListOf<String>()
        override fun navigateTo(request: RouteRequest) { routes += request.route.path }
        override fun navigateBack() { routes += "back" }
        override fun navigateHome() {}
        override fun navigateWelcome() {}
    }

    /**
     * Reports the alert as off and ignores changes.
     */
    private object Alert : JalsaVioAlertController {
        override suspend fun enableJalsaVioAlert(enabled: Boolean) {}
        override suspend fun playSample() {}
        override fun isJalsaVioAlertEnabled(): Flow<Boolean> = MutableStateFlow(false)
    }

    /**
     * The item is dated the day after the recap week's start, at noon with a Z suffix, so it falls
     * inside that week.
     */
    private class Scores(week: ScoringWeekCalculatorImpl) : ScoreSource {
        // Overall 80 with brake points weighing 0.8 of the user points: 16 points lost to braking.
        private val recap = HistoricalScoreItem(
            date = week.recapDate.plusDays(1).atTime(12, 0).toString() + "Z",
            overall = 80.0, brakePoints = 4.0, speedingPoints = 2.0, phoneMotionPoints = 0.0,
        )
        override suspend fun getTargetScore(): Flow<Result2<TargetScore, SdkServerResponse>> = emptyFlow()
        override suspend fun getHistoricalScore(): Flow<Result2<ScoreResponse, SdkServerResponse>> = flowOf(Result2.Success(ScoreResponse(listOf(recap))))
        override suspend fun getScore(): Flow<Result2<CmtScore, SdkServerResponse>> = emptyFlow()
        override val value = CmtScore()
    }

    @Test
    fun theFirstPageTellsThePointsLostToHardBrakingAndCloseLeaves() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val week = ScoringWeekCalculatorImpl()
        val requests = Requests()
        val logger = SegmentAnalyticsLoggerImpl(Events)
        val model = RewardsBoosterViewModel(Alert, Scores(week), week, requests, logger, Logger)
        val store = ViewModelStore()
        ViewModelProvider.create(store, viewModelFactory { initializer { NavigationViewModel(requests, logger) } })[NavigationViewModel::class]
        val owner = object : ViewModelStoreOwner { override val viewModelStore = store }
        activity.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { RewardsBoosterTutorialScreen(model) } }

        var shown = emptyList<String>()
        // Runs up to 200 rounds, stopping early once any text contains "16 points".
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            shown = nodes(activity.window.decorView).mapNotNull { text(it) }
            if (shown.any { it.contains("16 points") }) break
            Thread.sleep(20)
        }
        // The full text must start with the braking phrase; the early stop matched only a
        // fragment.
        assertTrue(shown.toString(), shown.any { it.startsWith("You lost 16 points to hard braking") })

        // True when the node and all its descendants carry no text, so icon-only buttons qualify
        // and labelled ones do not.
        fun textless(n: SemanticsNode): Boolean = text(n) == null && n.children.all { textless(it) }
        // Picks the first textless button with nonzero width, skipping nodes laid out with no
        // size; first throws if none exists.
        val close = nodes(activity.window.decorView).first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && textless(it) && it.boundsInRoot.width > 0 }
        close.config[SemanticsActions.OnClick].action!!.invoke()
        // Expects exactly one back navigation and no route.
        assertEquals(listOf("back"), requests.routes)
    }
}

/*
 * Renders the rewards booster settings screen in a Robolectric activity and drives it through its
 * Compose semantics tree. A recording navigator and an alert controller backed by a state flow are
 * passed to the view model. A NavigationViewModel is placed in a view model store provided to the
 * composition. The test waits for the opt-in statement, clicks the first toggleable node and waits
 * for the alert to turn on. It then clicks the node labelled with the settings string and expects
 * one back navigation.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.analytics2.SegmentAnalyticsLoggerImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.screen.NavigationViewModel
import com.talvario.dwdemo.R
import app.score.ScoreSource
import app.telematics.score.CmtScore
import app.telematics.score.ScoreResponse
import app.telematics.score.TargetScore
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtutility.api.utils.ScoringWeekCalculatorImpl
import com.talvario.dwdemo.rewardsBooster.ui.RewardsBoosterSettingsScreen
import com.talvario.dwdemo.rewardsBooster.viewmodel.RewardsBoosterViewModel
import jalsavio.JalsaVioAlertController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import response.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Rewards booster settings: the hard-brake alert switch and the closing button. */
@RunWith(RobolectricTestRunner::class)
class RewardsBoosterSettingsTest {

    /**
     * Records each navigateTo path and marks back and home with fixed words, so the assertion sees
     * the order of all navigation.
     */
    private class Requests : Navigator {
        val routes = mutableListOf<String>()
        override fun navigateTo(request: RouteRequest) { routes += request.route.path }
        override fun navigateBack() { routes += "back" }
        override fun navigateHome() { routes += "home" }
        override fun navigateWelcome() {}
    }

    /**
     * Keeps the alert setting in a state flow that starts at false. Enabling writes to it, and the
     * same flow is returned for observing, so a click shows up in both.
     */
    private class Alert : JalsaVioAlertController {
        val enabled = MutableStateFlow(false)
        override suspend fun enableJalsaVioAlert(enabled: Boolean) { this.enabled.value = enabled }
        override suspend fun playSample() {}
        override fun isJalsaVioAlertEnabled(): Flow<Boolean> = enabled
    }

    /**
     * Every score flow is empty and completes without emitting.
     */
    private object Scores : ScoreSource {
        override suspend fun getTargetScore(): Flow<Result2<TargetScore, SdkServerResponse>> = emptyFlow()
        override suspend fun getHistoricalScore(): Flow<Result2<ScoreResponse, SdkServerResponse>> = emptyFlow()
        override suspend fun getScore(): Flow<Result2<CmtScore, SdkServerResponse>> = emptyFlow()
        override val value = CmtScore()
    }

    /**
     * Climbs from the node through its parents to the first one carrying an OnClick action and
     * runs it, so a text node inside a clickable row resolves to the row. Fails with a null
     * pointer error when no ancestor is clickable.
     */
    private fun click(node: SemanticsNode) {
        var clickable: SemanticsNode? = node
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theSwitchTurnsTheHardBrakeAlertOnAndTheButtonClosesTheScreen() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val requests = Requests()
        val logger = SegmentAnalyticsLoggerImpl(Events)
        val alert = Alert()
        val model = RewardsBoosterViewModel(alert, Scores, ScoringWeekCalculatorImpl(), requests, logger, Logger)
        val store = ViewModelStore()
        // Creating the view model here puts one instance into the store; later lookups of this
        // type through the same store get this one, built with the recording navigator.
        ViewModelProvider.create(store, viewModelFactory { initializer { NavigationViewModel(requests, logger) } })[NavigationViewModel::class]
        val owner = object : ViewModelStoreOwner { override val viewModelStore = store }
        activity.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { RewardsBoosterSettingsScreen(model) } }
        val statement = activity.getString(R.string.r_b_hba_opt_in_statement)
        var shown = emptyList<SemanticsNode>()
        // Polls up to 300 rounds; after the statement appears, the remaining rounds skip idling
        // and keep the last node list.
        repeat(300) { if (shown.none { text(it) == statement }) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); shown = nodes(activity.window.decorView); Thread.sleep(50) } }
        assertTrue(shown.mapNotNull { text(it) }.toString(), shown.any { text(it) == statement })

        // The switch is taken as the first node that has a toggleable state.
        val switch = shown.firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        assertTrue(shown.map { it.config.toString() }.toString(), switch != null)
        click(switch!!)
        // Waits up to 300 rounds for the click's coroutine to write true.
        repeat(300) { if (!alert.enabled.value) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(25) } }
        assertTrue(alert.enabled.value)

        // The close control is found by the settings string, in the node list captured before the
        // click.
        val close = shown.firstOrNull { text(it) == activity.getString(R.string.settings) }
        assertTrue(shown.mapNotNull { text(it) }.toString(), close != null)
        click(close!!)
        assertEquals(listOf("back"), requests.routes)
    }
}

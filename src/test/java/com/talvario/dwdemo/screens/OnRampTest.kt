/*
 * Runs OnRampViewModel with a target of 75 of type ON_RAMP and checks two things: it requests the
 * announcement route once, and the tips screen's button goes home. startChecking is followed by
 * main-looper time until a route is recorded. The same view model then backs OnRampTipsScreen,
 * composed with a pre-filled ViewModelStore. The test builds the button label from the view
 * model's current target and must find a node with that exact text.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.apptimize.ApptimizeDynamicValues
import app.dispatch2.DispatcherProvider2
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtfoundation.internal.storage.preferences.CmtPreferencesImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.screen.NavigationViewModel
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.TargetScore
import com.talvario.dwdemo.core.TargetScoreProvider
import com.talvario.dwdemo.core.TargetType
import com.talvario.dwdemo.onRamp.view.OnRampTipsScreen
import com.talvario.dwdemo.onRamp.viewmodel.OnRampViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** On-ramp: the announcement opens once for an on-ramp target; the tips screen shows the target and leads home. */
@RunWith(RobolectricTestRunner::class)
class OnRampTest {

    /**
     * Records route paths in order, and records a navigateHome call as home, so both kinds of
     * navigation show up in one list.
     */
    private class Requests : Navigator {
        val routes = mutableListOf<String>()
        override fun navigateTo(request: RouteRequest) { routes += request.route.path }
        override fun navigateBack() {}
        override fun navigateHome() { routes += "home" }
        override fun navigateWelcome() {}
    }

    /**
     * targetScoreState holds the given value and never changes, because refresh does nothing.
     */
    private class Target(value: TargetScore) : TargetScoreProvider {
        override val targetScoreState = MutableStateFlow(value)
        override fun refresh() {}
    }

    @Test
    fun announcementOpensOnceForAnOnRampTargetAndTipsLeadHome() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val requests = Requests()
        val logger = SegmentAnalyticsLoggerImpl(Events)
        // Config is read from a fresh store that nothing has written.
        val config = ConfigProviderImpl(ContentDataStoreImpl(activity, DispatcherProvider2(), Logger), ApptimizeDynamicValues(), SerializersImpl())
        // Real preferences on the test activity, which the announcement check reads.
        val model = OnRampViewModel(Target(TargetScore(75, TargetType.ON_RAMP)), config, CmtPreferencesImpl(activity), requests, logger)

        model.startChecking()
        // The announcement waits a second of main-looper time after the preference read.
        repeat(300) { if (requests.routes.isEmpty()) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) } }
        // Exactly one announcement request after the wait.
        assertEquals(listOf("on_ramp_announcement"), requests.routes)

        // The screen's scaffold asks hiltViewModel() for its NavigationViewModel: a store that already
        // holds one hands it out without Hilt.
        val store = ViewModelStore()
        ViewModelProvider.create(store, viewModelFactory { initializer { NavigationViewModel(requests, logger) } })[NavigationViewModel::class]
        val owner = object : ViewModelStoreOwner { override val viewModelStore = store }
        activity.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { OnRampTipsScreen(model) } }
        val heading = activity.getString(R.string.onramp_tips_heading)
        var shown = emptyList<SemanticsNode>()
        // Up to 300 rounds of 20 ms looper time, a tree read and a 50 ms sleep, until the tips
        // heading appears.
        repeat(300) { if (shown.none { text(it) == heading }) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); shown = nodes(activity.window.decorView); Thread.sleep(50) } }
        // The label is formatted with the view model's current target, 75 here.
        val button = activity.getString(R.string.onramp_tips_button, model.targetScoreFlow.value)

        var clickable: SemanticsNode? = shown.firstOrNull { text(it) == button }
        // Fails with the list of texts on screen if no node has the button label.
        assertTrue(shown.mapNotNull { text(it) }.toString(), clickable != null)
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The tap appends home after the earlier announcement, and no other route is added.
        assertEquals(listOf("on_ramp_announcement", "home"), requests.routes)
    }
}

/*
 * Composes the challenge announcement and results screens in Robolectric against a StubServer,
 * with CmtChallengesApiImpl reaching it through a signed-in client. Both tests share a Navigator
 * that counts back calls and a DashboardNavigator that records each tab it is sent to. show puts a
 * NavigationViewModel into a fresh store before composing, settle polls the semantics tree, and
 * click finds a labelled node and climbs to its clickable ancestor. Each test waits for challenge
 * 501's screen, clicks its call to action and waits for a tab change. It then checks the back
 * count and the tab, and, for joining, the server's data.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.dispatch2.DispatcherProvider2
import app.navigation.items.NavItem
import com.talvario.cmtfoundation.SignedInCmtApi
import com.talvario.cmtfoundation.internal.challenges.CmtChallengesApiImpl
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.screen.NavigationViewModel
import com.talvario.dwdemo.R
import com.talvario.dwdemo.challenges.view.ChallengeAnnouncementScreen
import com.talvario.dwdemo.challenges.view.ChallengeResultsScreen
import com.talvario.dwdemo.challenges.viewmodel.ChallengeAnnouncementViewModel
import com.talvario.dwdemo.challenges.viewmodel.ChallengeResultsViewModel
import com.talvario.dwdemo.dashboard.navigation.DashboardNavigator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import profile.ProfileProvider
import resources.ResourceProvider
import stubserver.StubServer

/** The challenge announcement (join at the server, then back to the challenges tab) and results (back on "view new challenge") modals. */
@RunWith(RobolectricTestRunner::class)
class ChallengeModalsTest {

    /**
     * Fields are created per test instance, so each test gets its own server, which stop releases
     * afterwards.
     */
    private val server = StubServer.start(0, StubServer.sampleData())
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val api = CmtChallengesApiImpl(SignedInCmtApi(activity, server), SerializersImpl(), DispatcherProvider2())
    private val logger = SegmentAnalyticsLoggerImpl(Events)
    /**
     * Counted by requests.navigateBack; both tests expect exactly one back after their click.
     */
    private var backs = 0
    private val tabs = mutableListOf<NavItem>()
    private val requests = object : Navigator {
        override fun navigateTo(request: RouteRequest) {}
        override fun navigateBack() { backs++ }
        override fun navigateHome() {}
        override fun navigateWelcome() {}
    }
    /**
     * Only setOnNavigate is recorded; getSelectedScreenFlow hands out a new flow that never emits.
     */
    private val dashboard = object : DashboardNavigator {
        override fun setOnNavigate(navItem: NavItem) { tabs += navItem }
        override fun setNavController(navController: NavController) {}
        override fun getSelectedScreenFlow() = MutableSharedFlow<Int>()
        override fun setIndex(index: Int) {}
    }

    @After
    fun stop() = server.stop()

    /**
     * Each call uses a new ViewModelStore holding a NavigationViewModel built with requests and
     * logger, provided to the content through LocalViewModelStoreOwner.
     */
    private fun show(content: @Composable () -> Unit) {
        val vms = ViewModelStore()
        ViewModelProvider.create(vms, viewModelFactory { initializer { NavigationViewModel(requests, logger) } })[NavigationViewModel::class]
        val owner = object : ViewModelStoreOwner { override val viewModelStore = vms }
        activity.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { content() } }
    }

    /**
     * Polls up to 400 times, each pass advancing the looper 20 ms, reading the tree and sleeping
     * 20 ms. It returns the first list the predicate accepts, or else the last one read, so
     * callers have to assert on the result themselves.
     */
    private fun settle(until: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
        var shown = emptyList<SemanticsNode>()
        repeat(400) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            shown = nodes(activity.window.decorView)
            if (until(shown)) return shown
            Thread.sleep(20)
        }
        return shown
    }

    /**
     * The label can sit on a child of the clickable element, so parents are climbed until one has
     * OnClick; a missing label throws from first, and a missing clickable ancestor throws from !!.
     */
    private fun click(shown: List<SemanticsNode>, label: String) {
        var node: SemanticsNode? = shown.first { text(it) == label }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theAnnouncedChallengeIsJoinedAtTheServer() {
        val store = ContentDataStoreImpl(activity, DispatcherProvider2(), Logger)
        // The view model reads challengeId 501 and isFirstTime false from this SavedStateHandle.
        val model = ChallengeAnnouncementViewModel(SavedStateHandle(mapOf("challengeId" to 501L, "isFirstTime" to false)), api, requests,
            dashboard, ResourceProvider(activity), ProfileProvider(store), Logger, logger)
        show { ChallengeAnnouncementScreen(model) }

        val join = activity.getString(R.string.challenges_preview_see_challenge)
        // Waits for both the title and the join button, since they can appear on different passes.
        val shown = settle { nodes -> nodes.any { text(it) == "Gentle braking week" } && nodes.any { text(it) == join } }
        assertTrue(shown.mapNotNull { text(it) }.toString(), shown.any { text(it) == "Gentle braking week" })

        click(shown, join)
        settle { tabs.isNotEmpty() }
        // The first limit challenge of the first user; a non-null opt_in_time shows the join
        // reached the server.
        val challenge = server.data().getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("limit_challenges")[0].asJsonObject
        assertFalse(challenge["opt_in_time"].isJsonNull)
        assertEquals(1, backs)
        // Joining must end with exactly one tab request, to the challenges tab with
        // isChallengeAvailable false.
        assertEquals(listOf<NavItem>(NavItem.ChallengesItem(isChallengeAvailable = false)), tabs)
    }

    @Test
    fun theResultsLeadBackToANewChallenge() {
        val model = ChallengeResultsViewModel(SavedStateHandle(mapOf("challengeId" to 501L)), api, requests, dashboard,
            ResourceProvider(activity), Logger, logger)
        show { ChallengeResultsScreen(model) }

        val cta = activity.getString(R.string.challenge_results__view_new_challenge__cta)
        val shown = settle { nodes -> nodes.any { text(it) == cta } }
        // The expected infotip label depends on the loaded challenge's isFailed, so the test holds
        // for either outcome; challengeFlow must hold a value by now or !! throws.
        val label = activity.getString(if (model.challengeFlow.value!!.isFailed) R.string.challenge_results__failed__infotip_label
            else R.string.challenge_results__success__infotip_label)
        assertTrue(shown.mapNotNull { text(it) }.toString(), shown.any { text(it) == "Gentle braking week" } && shown.any { text(it) == label })

        click(shown, cta)
        settle { tabs.isNotEmpty() }
        assertEquals(1, backs)
        assertEquals(listOf<NavItem>(NavItem.ChallengesItem(isChallengeAvailable = false)), tabs)
    }
}

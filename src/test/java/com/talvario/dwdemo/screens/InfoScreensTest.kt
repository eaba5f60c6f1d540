/*
 * Composes four screens, one per test, into a Robolectric activity and checks what each shows,
 * logs, loads or opens. show puts a NavigationViewModel into a fresh ViewModelStore, provides it
 * through LocalViewModelStoreOwner, sets the content and leaves the polling to settle with the
 * test's own stop condition. tap climbs to the clickable ancestor, invokes its click and idles the
 * main looper, so effects land before the next check. Analytics go through a
 * SegmentAnalyticsLoggerImpl backed by LoggedEvents, whose events list the tests compare. Web
 * pages are checked through the Robolectric shadow of the first WebView in the view tree.
 */
package com.talvario.dwdemo.screens

import android.content.Intent
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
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
import app.analytics3.AnalyticsEvent
import app.logging.LoggingViewModel
import com.talvario.authentication.api.onboarding.ui.waitlist.WaitlistScreen
import com.talvario.authentication.api.onboarding.viewmodel.AnalyticsViewModel
import com.talvario.cmtfoundation.api.log.CmtLogger
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtui.api.screen.NavigationViewModel
import com.talvario.cmtutility.api.analytics.provider.SegmentAnalyticsProvider
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.privacy.ui.PrivacyRoute
import com.talvario.dwdemo.dashboard.terms.ui.TermsRoute
import com.talvario.dwdemo.debugMenu.ui.DebugScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The screens behind the keys named by class: debug logging, privacy, terms and the waitlist. */
@RunWith(RobolectricTestRunner::class)
class InfoScreensTest {

    /**
     * Every Navigator call is a no-op.
     */
    private object Requests : Navigator {
        override fun navigateTo(request: RouteRequest) {}
        override fun navigateBack() {}
        override fun navigateHome() {}
        override fun navigateWelcome() {}
    }

    /**
     * JUnit builds a new instance for each test method, so each test gets its own activity, event
     * list and logger from these fields.
     */
    private val controller: ActivityController<ComponentActivity> = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * The events recorded from this test's logger calls, compared as strings such as
     * screen/action/name.
     */
    private val logged = LoggedEvents()
    private val logger = SegmentAnalyticsLoggerImpl(logged)

    /**
     * Each call makes a new store, so no view model carries over between calls. until decides when
     * settle stops, and its node list is returned.
     */
    private fun show(content: @Composable () -> Unit, until: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
        val vms = ViewModelStore()
        ViewModelProvider.create(vms, viewModelFactory { initializer { NavigationViewModel(Requests, logger) } })[NavigationViewModel::class]
        val owner = object : ViewModelStoreOwner { override val viewModelStore = vms }
        activity.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { content() } }
        return settle(activity.window.decorView, until)
    }

    /**
     * Starts at node itself and climbs to the nearest node with OnClick. If none exists, the !!
     * fails.
     */
    private fun tap(node: SemanticsNode) {
        var clickable: SemanticsNode? = node
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Idles the main looper so work posted by the click runs before the caller asserts.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Depth-first search of Android views, not semantics nodes. It returns the view if it is a
     * WebView, otherwise the first WebView among the children in index order. A leaf that is not a
     * WebView gives null.
     */
    private fun webView(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    @Test
    fun theDebugScreensButtonUploadsTheLog() {
        var uploads = 0
        // Every CmtLogger member is delegated to Logger except upload, which only counts calls.
        val cmtLogger = object : CmtLogger by Logger { override fun upload() { uploads++ } }
        // The label is read from resources, so the lookup follows the string's current text.
        val submit = activity.getString(com.talvario.cmtui.api.R.string.cmt_bugs_and_feedback_submit_button)
        val shown = show({ DebugScreen(LoggingViewModel(cmtLogger)) }) { nodes -> nodes.any { text(it) == submit } }
        assertTrue(shown.any { text(it) == activity.getString(R.string.cmt_debug_logging_header) })
        tap(shown.first { text(it) == submit })
        // Expecting 2 means the second tap must upload again, not only the first.
        tap(shown.first { text(it) == submit })
        assertEquals(2, uploads)
    }

    @Test
    fun thePrivacyScreenShowsThePolicyPageAndLogsItsAppearAndDisappear() {
        val title = activity.getString(R.string.privacy_policy)
        // Waits for both the title and a WebView, since the URL check below needs the view to
        // exist.
        show({ PrivacyRoute(AnalyticsViewModel(logger)) }) { nodes -> nodes.any { text(it) == title } && webView(activity.window.decorView) != null }
        // The shadow records the last URL given to loadUrl, here a bundled asset page.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView(activity.window.decorView)).lastLoadedUrl)
        controller.pause()
        // Pausing the activity adds the disappear event. The list must hold exactly the appear
        // event, then the disappear event.
        assertEquals(listOf("privacy_policy/screen_appear/privacy_policy", "privacy_policy/screen_disappear/privacy_policy"), logged.events)
    }

    @Test
    fun theTermsScreenShowsTheTermsPageAndLogsItsAppear() {
        val title = activity.getString(R.string.str_dashboard_demo_booster_details)
        show({ TermsRoute(AnalyticsViewModel(logger)) }) { nodes -> nodes.any { text(it) == title } && webView(activity.window.decorView) != null }
        assertEquals("file:///android_asset/terms_and_conditions.html", shadowOf(webView(activity.window.decorView)).lastLoadedUrl)
        // The activity is not paused here, so only the appear event is expected.
        assertEquals(listOf("terms_and_conditions/screen_appear/terms_and_conditions"), logged.events)
    }

    @Test
    fun theWaitlistsBackArrowLogsTheBackPressAndFindOutMoreOpensTheBrandsPage() {
        val more = activity.getString(com.talvario.authentication.R.string.find_out_more)
        // Waits until the find-out-more label is composed.
        val shown = show({ WaitlistScreen(AnalyticsViewModel(logger)) }) { nodes -> nodes.any { text(it) == more } }
        assertTrue(shown.any { text(it) == activity.getString(com.talvario.authentication.R.string.waitlist_title) })
        // The top bar's back arrow: the one clickable that shows no text.
        tap(shown.first { it.config.getOrNull(SemanticsActions.OnClick) != null && text(it) == null && it.children.none { c -> text(c) != null } })
        // The events list is the failure message.
        assertTrue(logged.events.toString(), "waitlist/button_tap/back" in logged.events)
        tap(shown.first { text(it) == more })
        // nextStartedActivity takes the intent the activity tried to start, without launching
        // anything. It is null if none was started.
        val opened = shadowOf(activity).nextStartedActivity
        // The button must fire a view intent whose data is the brand's page address.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.brand-info.example/", opened.dataString)
    }
}

/*
 * Checks the More tab against a stored mobile UI config: which sections it lists, in what order,
 * and what a row tap does. The config is written into a ContentDataStoreImpl and read back through
 * ConfigProviderImpl. It is then handed to MoreViewModel with the real MoreSectionsFactory, so the
 * rows come from the config's JSON text. A recording Navigator and LoggedEvents capture the route
 * and the analytics event of a tap on the privacy row.
 */
package com.talvario.dwdemo.screens

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.analytics2.SegmentAnalyticsLoggerImpl
import app.analytics3.AnalyticsEvent
import app.apptimize.ApptimizeDynamicValues
import app.dispatch2.DispatcherProvider2
import app.moresettings.MoreSectionsFactory
import com.talvario.cmtfoundation.api.configuration.mobileUI.model.MobileUIConfig
import com.talvario.cmtfoundation.internal.common.SerializersImpl
import com.talvario.cmtfoundation.internal.storage.datastore.ContentDataStoreImpl
import com.talvario.cmtui.api.navigation.Navigator
import com.talvario.cmtui.api.navigation.RouteRequest
import com.talvario.cmtutility.api.analytics.provider.SegmentAnalyticsProvider
import com.talvario.cmtutility.internal.analytics.model.Event
import com.talvario.cmtutility.internal.configProvider.ConfigProviderImpl
import com.talvario.dwdemo.R
import com.talvario.dwdemo.dashboard.more.ui.MoreRoute
import com.talvario.dwdemo.dashboard.more.viewmodel.MoreViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The More tab lists the sections the settings config names, in its order, with the rows the
 * sections factory gives each; a tap on a row logs its label and asks for the row's route.
 */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {

    /**
     * Records the path of every requested route, in call order. The other calls are no-ops.
     */
    private class Requests : Navigator {
        val routes = mutableListOf<String>()
        override fun navigateTo(request: RouteRequest) { routes += request.route.path }
        override fun navigateBack() {}
        override fun navigateHome() {}
        override fun navigateWelcome() {}
    }

    /**
     * Up to 100 rounds of idling, reading texts and a 50 ms sleep. The return inside repeat leaves
     * settle with the first list that satisfies until; otherwise the last list read comes back.
     */
    private fun settle(activity: ComponentActivity, until: (List<String>) -> Boolean): List<String> {
        var shown = emptyList<String>()
        repeat(100) {
            ShadowLooper.idleMainLooper()
            shown = nodes(activity.window.decorView).mapNotNull { text(it) }
            if (until(shown)) return shown
            Thread.sleep(50)
        }
        return shown
    }

    @Test
    fun moreTabShowsTheConfiguredSectionsAndARowTapOpensItsRoute() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The store is built on the application context.
        val store = ContentDataStoreImpl(activity.applicationContext, DispatcherProvider2(), Logger)
        runBlocking {
            // The settings entry is a JSON string inside a JsonPrimitive. It names the legal
            // section, then the support section, and sets the share banner flag to false.
            store.updateMobileUi(
                MobileUIConfig(
                    mapOf(
                        "mobileui:app:settings" to JsonPrimitive(
                            "{\"should_show_share_banner\":false,\"sections\":[{\"type\":\"legal\"},{\"type\":\"support\"}]}"
                        )
                    )
                )
            )
        }
        val requests = Requests()
        val events = LoggedEvents()
        // The view model reads sections through the config provider and rows from
        // MoreSectionsFactory, and sends taps to the recording navigator and event log.
        val model = MoreViewModel(
            requests,
            ConfigProviderImpl(store, ApptimizeDynamicValues(), SerializersImpl()),
            MoreSectionsFactory(),
            SegmentAnalyticsLoggerImpl(events),
        )
        activity.setContent { MoreRoute(model) }

        val privacy = activity.getString(R.string.privacy_policy)
        // Polls until the privacy policy row text appears.
        val shown = settle(activity) { privacy in it }

        val legal = activity.getString(R.string.legal)
        val support = activity.getString(R.string.more_support_title)
        // Sections follow the config's order; the app-settings section, not in the config, is left out.
        assertTrue(shown.toString(), shown.indexOf(legal) in 0 until shown.indexOf(support))
        assertFalse(shown.contains(activity.getString(R.string.more_section_settings)))
        assertTrue(shown.containsAll(listOf(activity.getString(R.string.terms_of_service), privacy, activity.getString(R.string.faq_title), activity.getString(R.string.email_us))))
        // The share banner stays hidden while the config says so.
        assertFalse(shown.contains(activity.getString(R.string.share_card_title)))

        // Reads the tree again because shown holds strings, not nodes.
        val row = nodes(activity.window.decorView).first { text(it) == privacy }
        var clickable: SemanticsNode? = row
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        // The click action of the row's nearest clickable ancestor is invoked directly.
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()

        // Exactly one route, with path privacy.
        assertEquals(listOf("privacy"), requests.routes)
        // The tap's event is matched only by its more/ prefix and /policy suffix.
        assertTrue(events.events.toString(), events.events.any { it.startsWith("more/") && it.endsWith("/policy") })
    }
}

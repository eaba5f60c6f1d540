package start

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.dwdemo.screens.text
import com.talvario.dwdemo.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * From the start, the dashboard's Rewards tab shows the stand-in server's brand under the configured category; the
 * brand's pop-up offers its amount, and redeeming it claims it at the server, which then holds the lower balance.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// a sandbox of its own (an empty package added to the start's), as LoginTest
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.rewards"])
class RewardsTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun theRewardsTabShowsTheServersBrandAndAClaimReachesTheServer() {
        val data = StubServer.sampleData()
        data.getAsJsonObject("mobile_ui_config")
            .addProperty("mobileui:app:reward", "{\"reward_amounts\":[25],\"categories\":[{\"localized_string\":\"reward_category_segment_gift_card\",\"reward_type\":\"gift card\"}]}")
        val server = StubServer.start(StubServer.DEFAULT_PORT, data)
        try {
            val context = device("5a1e7c3f9b2d4e65")
            val component = signIn(context, server)
            grantAll(context)
            // the permission walk was done before: its end (all granted, half a second after the start) goes Home
            await { LocationManagerSpy.createPermissionRequestsProvider(component).setPermissionsFinished() }
            Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
            with(Windows(context)) {
                click(R.string.rewards_name)
                expect(R.string.lrf_details_bad_cleared_title)
                // the server's one brand: the grid's image, the one clickable without text; its pop-up offers its amount
                fun image(now: List<SemanticsNode>) = now.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && text(it) == null && it.children.none { c -> text(c) != null } }
                image(shown { image(it) != null })!!.config[SemanticsActions.OnClick].action!!.invoke()
                button(shown { button(it, "$25") != null }, "$25")!!.config[SemanticsActions.OnClick].action!!.invoke()
                click(R.string.rewards_details_continue)
                click(R.string.reward_popup_redeem_btn_name)
                // the claim reaches the server, which holds the lower balance; the tab shows it
                expect(R.string.reward_detail_success_body)
                assertEquals(2475.0, server.data().getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("rewards_balance")["balance"].asDouble, 0.0)
                assertTrue(shown { now -> now.any { text(it) == "2475" } }.any { text(it) == "2475" })
            }
        } finally {
            server.stop()
        }
    }
}

package start

import android.content.pm.PackageManager
import android.os.PowerManager
import com.talvario.dwdemo.R
import com.talvario.dwdemo.screens.text
import com.talvario.dwdemo.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import stubserver.StubServer

/**
 * From the start, the dashboard's Rewards tab opens through the app's navigation and shows the balance the stand-in
 * server holds and the categories of the server's reward config.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// a sandbox of its own (an empty package added to the start's), as LoginTest
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.rewards"], qualifiers = "h2000dp")
class RewardsTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun theRewardsTabShowsTheServersBalanceAndTheConfiguredCategories() {
        val data = StubServer.sampleData()
        data.getAsJsonObject("mobile_ui_config").apply {
            addProperty("mobileui:app:reward", "{\"reward_amounts\":[10,25],\"categories\":[{\"localized_string\":\"reward_category_segment_gift_card\",\"reward_type\":\"gift card\"}]}")
            addProperty("mobileui:app:home", "{\"cards\":[\"reward\"]}")
        }
        val server = StubServer.start(StubServer.DEFAULT_PORT, data)
        try {
            val context = device("5a1e7c3f9b2d4e63")
            signIn(context, server)
            shadowOf(context).grantPermissions(*context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
            shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)
            Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
            with(Windows(context)) {
                expect(R.string.dashboard_name)
                // the loader spins forever: frames come as the clock moves, not each on the one before
                ShadowChoreographer.setPaused(true)
                click(R.string.rewards_name)
                expect(R.string.select_rewards_text)
                // the balance the stand-in server holds
                assertTrue(shown { now -> now.any { text(it) == "2500" } }.any { text(it) == "2500" })
                expect(R.string.lrf_details_bad_cleared_title)
            }
        } finally {
            server.stop()
        }
    }
}

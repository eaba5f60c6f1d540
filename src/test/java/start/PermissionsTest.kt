package start

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.dwdemo.screens.measured
import com.talvario.dwdemo.screens.nodes
import com.talvario.dwdemo.screens.text
import com.talvario.dwdemo.ui.MainActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer

/**
 * A signed-in user without permissions is led at the start through one permission screen per type
 * (on a Samsung device also the battery one), each granted as the system dialog would, to the
 * dashboard; a permission revoked later brings up the blocking trapdoor modal on resume.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// a sandbox of its own (an empty package added to the start's), as LoginTest
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.permissions"])
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class PermissionsTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun theStartWalksThePermissionScreensToTheDashboardAndARevokedOneOpensTheTrapdoor() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
        try {
            Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5a1e7c3f9b2d4e62")
            java.security.Security.addProvider(DeviceKeyStore())
            ShadowBuild.setBrand("samsung")
            val context = ApplicationProvider.getApplicationContext<Application>()
            val network = context.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            fun <T> await(block: suspend () -> T): T {
                val job = GlobalScope.async { block() }
                val end = System.currentTimeMillis() + 60_000
                while (!job.isCompleted && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50) }
                return job.getCompleted()
            }
            // signed in as the PIN screen does, with the profile stored
            val component = (context as DWApplication).getComponent() as LocationManagerSpy
            val login = LocationManagerSpy.createAuthenticationApi(component)
            val email = "driver@example.com"
            await { login.requestUserPin(email).first(); login.authenticateUserPin(email, server.pinFor(email)).first() }
            LocationManagerSpy.createContentSyncUseCase(component).syncProfile()
            await { component.createProfileProvider().getProfileFlow().first { it.firstName != null } }

            val controller = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
            fun all() = android.view.WindowManagerGlobal.getInstance().windowViews.flatMap { nodes(measured(it)) }
            fun shown(until: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
                var now = all()
                val end = System.currentTimeMillis() + 60_000
                while (!until(now) && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50); now = all() }
                return now
            }
            fun has(vararg ids: Int) = { now: List<SemanticsNode> -> ids.all { id -> now.any { text(it) == context.getString(id) } } }
            fun expect(vararg ids: Int) = assertTrue(shown(has(*ids)).mapNotNull { text(it) }.toString(), has(*ids)(all()))
            fun click(id: Int) {
                var node: SemanticsNode? = shown(has(id)).first { text(it) == context.getString(id) }
                while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
                node!!.config[SemanticsActions.OnClick].action!!.invoke()
            }
            // Each screen comes; its permission is granted as the system dialog would, and its button tapped.
            fun step(title: Int, next: Int, vararg permissions: String) {
                expect(title)
                shadowOf(context).grantPermissions(*permissions)
                click(next)
                shown { !has(title)(it) }
            }
            expect(R.string.permission_location_title)
            shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            click(R.string.permission_location_next)
            step(R.string.approve_location_tracking_title, R.string.cxt_button_next, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            step(R.string.permission_activity_title, R.string.permission_activity_next, Manifest.permission.ACTIVITY_RECOGNITION)
            step(R.string.permission_bluetooth_title, R.string.permission_bluetooth_next, Manifest.permission.BLUETOOTH_CONNECT)
            step(R.string.permission_notification_title, R.string.permission_notification_next, Manifest.permission.POST_NOTIFICATIONS)
            // the battery exemption is asked in a system dialog: the screen moves on when the app resumes
            expect(R.string.permission_battery_title)
            shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)
            click(R.string.permission_battery_next)
            controller.pause().resume()
            expect(R.string.dashboard_name, R.string.rewards_name)

            // location revoked in the settings: back in the app, the trapdoor blocks it
            shadowOf(context).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            controller.pause().resume()
            expect(R.string.location_trapdoor_title, R.string.location_trapdoor_button_label)
        } finally {
            server.stop()
        }
    }
}

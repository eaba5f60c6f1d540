package start

import android.Manifest
import android.os.PowerManager
import com.talvario.dwdemo.R
import com.talvario.dwdemo.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBuild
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
class PermissionsTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun theStartWalksThePermissionScreensToTheDashboardAndARevokedOneOpensTheTrapdoor() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
        try {
            ShadowBuild.setBrand("samsung")
            val context = device("5a1e7c3f9b2d4e62")
            signIn(context, server)
            val controller = Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
            with(Windows(context)) {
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
                expect(R.string.dashboard_name)
                expect(R.string.rewards_name)

                // location revoked in the settings: back in the app, the trapdoor blocks it
                shadowOf(context).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                controller.pause().resume()
                expect(R.string.location_trapdoor_title)
                expect(R.string.location_trapdoor_button_label)
            }
        } finally {
            server.stop()
        }
    }
}

/*
 * One Robolectric test signs in, marks the permission walk as finished, launches MainActivity and
 * taps through the account screen's sign-out. It then checks both the screen that follows and the
 * server's record of deauthorize calls.
 */
package start

import com.google.gson.JsonParser
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.dwdemo.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * Signing out on the account screen (More, profile settings) deauthorises the device at the stand-in server,
 * whose session ends, and the app returns to the welcome screen.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.signout"])
class SignOutTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun signingOutDeauthorisesTheDeviceAndShowsTheWelcomeScreen() {
        val data = StubServer.sampleData()
        // The settings config gets one appSettings section holding a single account subsection
        // with an empty editing_fields list.
        data.getAsJsonObject("mobile_ui_config").add("mobileui:app:settings", JsonParser.parseString(
            """{"sections":[{"type":"appSettings","subsections":[{"type":"account","config":{"editing_fields":[]}}]}]}"""))
        val server = StubServer.start(StubServer.DEFAULT_PORT, data)
        try {
            val context = device("3d8b5f20c19e4a77")
            val component = signIn(context, server)
            grantAll(context)
            // With the permission walk finished, the launch goes straight to the dashboard, where
            // the More tab is found.
            await { LocationManagerSpy.createPermissionRequestsProvider(component).setPermissionsFinished() }
            Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
            with(Windows(context)) {
                click(R.string.more_name)
                click(R.string.profile_settings_title)
                click(R.string.label_sign_out)
                // The first tap opens the sign-out prompt; this second tap confirms it.
                click(R.string.label_sign_out_action)
                expect(R.string.welcome_get_started)
            }
            // Exactly one deauthorize call reaches the server.
            assertEquals(1, server.posted("/mobile/v3/deauthorize_device").size)
            // A new authentication API built from the same component reports the user as no longer
            // authenticated.
            assertFalse(LocationManagerSpy.createAuthenticationApi(component).userManager.isAuthenticated())
        } finally {
            server.stop()
        }
    }
}

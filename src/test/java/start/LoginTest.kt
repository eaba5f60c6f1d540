package start

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.dwdemo.screens.text
import com.talvario.dwdemo.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * The login through the app's own screens: "Get started" on the welcome screen opens the e-mail
 * screen, which requests a PIN from the stand-in server; a wrong PIN is refused, the issued one signs
 * in, and a user without a name is asked for it, which the server then holds.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// a sandbox of its own (with an empty package added to the start's): the SDK starts once per class loader, and StartTest starts it too
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.login"])
class LoginTest {
    /** The key store is the JVM's, shared with the tests that run after this one in other sandboxes. */
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun getStartedSignsInThroughEmailAndPinAndStoresTheName() {
        val data = StubServer.sampleData()
        data.getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("profile").remove("first_name")
        val server = StubServer.start(StubServer.DEFAULT_PORT, data)
        try {
            val context = device("5a1e7c3f9b2d4e61")
            Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
            with(Windows(context)) {
                val email = "driver@example.com"
                val component = (context as DWApplication).getComponent() as LocationManagerSpy
                signUpWith(email)

                next(R.string.auth_login_pin_title, R.string.signup_email_title, email)
                // a wrong PIN: the server's 5, which the core reads as an invalid PIN and hands on as WRONG_AUTH_CODE;
                // the PIN screen shows that (as an expired PIN's AUTH_CODE_EXPIRED) with its default warning
                type("x" + server.pinFor(email))
                click(R.string.auth_login_pin_continue)
                expect(R.string.banner_default_warning_title_message)
                assertFalse(component.userManagerProvider.get().isAuthenticated)
                type(server.pinFor(email)!!)
                click(R.string.auth_login_pin_continue)
                next(R.string.fleet_24_login_em_signin_intro_msg, R.string.auth_login_pin_continue)
                assertTrue(component.userManagerProvider.get().isAuthenticated)
                // the name reaches the server's stored profile
                type("Robin")
                click(R.string.fleet_24_text_submit_btntxt)
                val profile = { server.data().getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("profile") }
                shown { profile().has("first_name") }
                assertEquals("Robin", profile()["first_name"]?.asString)
            }
        } finally {
            server.stop()
        }
    }
}

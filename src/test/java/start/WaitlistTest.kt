package start

import com.talvario.dwdemo.R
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
 * An e-mail the stand-in server does not know is signed up; the app's configuration carries no
 * registration token the server lists, so the server refuses it (19, INVALID_REG_TOKEN) and the app
 * shows the waitlist.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// a sandbox of its own, as LoginTest's: the SDK starts once per class loader
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.waitlist"])
class WaitlistTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun aSignUpRefusedForItsTokenShowsTheWaitlist() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
        try {
            val context = device("5a1e7c3f9b2d4e63")
            Robolectric.buildActivity(MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
            with(Windows(context)) {
                signUpWith("new.driver@example.com")
                next(R.string.waitlist_title, R.string.signup_email_title)
            }
            assertTrue(server.posted("/mobile/v3/register").single().text().contains("new.driver@example.com"))
            assertEquals(1, server.data().getAsJsonArray("users").size())
        } finally {
            server.stop()
        }
    }
}

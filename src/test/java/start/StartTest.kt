package start

import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.dwdemo.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import stubserver.StubServer

/**
 * The start: the manifest's DWApplication starts the SDK and its engine, and the launcher activity shows
 * the welcome screen; then the user signs in through the app's own login (e-mail, then the PIN the
 * stand-in server issued), whose session the core keeps in the device's key store; a signed-in start then
 * shows the dashboard with its rewards tab. One test: the SDK
 * starts once a process.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {
    /** The key store is the JVM's, shared with the tests that run after this one in other sandboxes. */
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun theLauncherActivityShowsTheWelcomeScreenAndTheAppSignsIn() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
        try {
            val context = device("5a1e7c3f9b2d4e60")
            assertTrue(context is DWApplication)
            // the application started the SDK: starting it again leaves it started
            runBlocking { (context as DWApplication).sdkManager.startSdk() }
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            with(Windows(context)) {
                expect(R.string.welcome_tagline)
                expect(R.string.welcome_get_started)
                signIn(context, server)
                // the permissions granted, so no permission screen comes first
                grantAll(context)

                activity.finish()
                Robolectric.buildActivity(MainActivity::class.java, intent).setup()
                expect(R.string.dashboard_name)
                expect(R.string.rewards_name)
            }
        } finally {
            server.stop()
        }
    }
}

package start

import android.app.Application
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsNode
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import response.Result2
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
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class StartTest {
    /** The key store is the JVM's, shared with the tests that run after this one in other sandboxes. */
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun theLauncherActivityShowsTheWelcomeScreenAndTheAppSignsIn() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5a1e7c3f9b2d4e60")
        java.security.Security.addProvider(DeviceKeyStore())
        val context = ApplicationProvider.getApplicationContext<Application>()
        // online (Robolectric's network has no internet capability)
        val network = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        assertTrue(context is DWApplication)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val button = context.getString(R.string.welcome_get_started)
        var shown = emptyList<SemanticsNode>()
        repeat(300) { if (shown.none { text(it) == button }) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); shown = nodes(activity.window.decorView); Thread.sleep(50) } }
        assertTrue(shown.mapNotNull { text(it) }.toString(), shown.any { text(it) == context.getString(R.string.welcome_tagline) } && shown.any { text(it) == button })

        val login = LocationManagerSpy.createAuthenticationApi((context as DWApplication).getComponent() as LocationManagerSpy)
        val email = "driver@example.com"
        val signedIn = GlobalScope.async { login.requestUserPin(email).first(); login.authenticateUserPin(email, server.pinFor(email)).first() }
        repeat(300) { if (!signedIn.isCompleted) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50) } }
        assertTrue(signedIn.getCompleted().toString(), signedIn.getCompleted() is Result2.Success)
        val component = context.getComponent() as LocationManagerSpy
        assertTrue(component.userManagerProvider.get().isAuthenticated)
        // as the PIN screen does after a sign-in: the profile is stored, and its first name keeps the name screen away
        LocationManagerSpy.createContentSyncUseCase(component).syncProfile()
        val named = GlobalScope.async { component.createProfileProvider().getProfileFlow().first { it.firstName != null } }
        repeat(300) { if (!named.isCompleted) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50) } }
        assertTrue(named.isCompleted)
        // the permissions granted, so no permission screen comes first
        shadowOf(context).grantPermissions(*context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(context.packageName, true)

        activity.finish()
        val dashboard = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val tabs = listOf(context.getString(R.string.dashboard_name), context.getString(R.string.rewards_name))
        val deadline = System.currentTimeMillis() + 60_000
        while (!shown.mapNotNull { text(it) }.containsAll(tabs) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); shown = nodes(measured(dashboard.window.decorView)); Thread.sleep(50)
        }
        server.stop()
        assertTrue(shown.mapNotNull { text(it) }.toString(), shown.mapNotNull { text(it) }.containsAll(tabs))
    }
}

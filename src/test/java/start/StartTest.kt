package start

import android.app.Application
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsNode
import androidx.test.core.app.ApplicationProvider
import com.talvario.dwdemo.R
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.dwdemo.screens.nodes
import com.talvario.dwdemo.screens.text
import com.talvario.dwdemo.ui.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/** The start: the manifest's DWApplication starts the SDK and its engine, and the launcher activity shows the welcome screen. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {
    @Test
    fun theLauncherActivityShowsTheWelcomeScreen() {
        val server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.sampleData())
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5a1e7c3f9b2d4e60")
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(context is DWApplication)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val button = context.getString(R.string.welcome_get_started)
        var shown = emptyList<SemanticsNode>()
        repeat(300) { if (shown.none { text(it) == button }) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); shown = nodes(activity.window.decorView); Thread.sleep(50) } }
        server.stop()
        assertTrue(shown.mapNotNull { text(it) }.toString(), shown.any { text(it) == context.getString(R.string.welcome_tagline) } && shown.any { text(it) == button })
    }
}

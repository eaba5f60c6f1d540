package start

import android.app.Application
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.sensor.DrareRiaInitializer
import app.sensor.MetadataDecoder
import com.talvario.dwdemo.core.sdk.DWApplication
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * The sensor engine's start from the app's: the manifest's DWApplication starts the SDK, whose engine
 * completes its async initialization (the container is published) with no one signed in. Its own
 * sandbox (another instrumented package than StartTest's): the SDK starts once a process. No key store
 * is added: the JVM's providers outlive the sandbox, and no one signs in here.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.engine"])
class EngineStartTest {
    @Test
    fun theAppsStartInitializesTheEngine() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5a1e7c3f9b2d4e61")
        assertTrue(ApplicationProvider.getApplicationContext<Application>() is DWApplication)
        val initializer = MetadataDecoder.currentSource!!.initializer as DrareRiaInitializer
        val deadline = System.currentTimeMillis() + 60_000
        while (initializer.initState.value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50)
        }
        assertNotNull(initializer.initState.value)
    }
}

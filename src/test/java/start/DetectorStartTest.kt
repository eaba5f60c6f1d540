package start

import android.app.Application
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.BootstrapStage
import com.talvario.mobilesdk.zentetra.internal.init.ComponentHolder
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper

/**
 * Drive detection from the app's start: as Android does (HostRunner), the manifest's DdInit builds the detector's
 * graph before DWApplication's onCreate and runs its bootstrapper, which waits in its init-wait stage for the SDK's
 * configuration (no one signs in here). Its own sandbox (another instrumented package): the SDK starts once a process.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["start.detector"])
class DetectorStartTest {
    @Test
    fun theAppsStartStartsDriveDetection() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5a1e7c3f9b2d4e61")
        assertTrue(ApplicationProvider.getApplicationContext<Application>() is DWApplication)
        val stages = ComponentHolder.component.bootstrapperProvider.get().stageStates
        val deadline = System.currentTimeMillis() + 60_000
        while (stages.value == BootstrapStage.None && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(50)
        }
        assertEquals(BootstrapStage.InitWait, stages.value)
    }
}

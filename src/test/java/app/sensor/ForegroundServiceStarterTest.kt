/*
 * Checks ForegroundServiceStarter, which starts and stops DrareRiaForegroundService and reports to
 * a ServiceStartRetry collaborator. Robolectric's shadow queues each started or stopped service
 * intent, so nextStartedService and nextStoppedService show what the starter requested. The tests
 * cover a repeated start, a pause after a start, and a pause before any start.
 */
package app.sensor

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForegroundServiceStarterTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Records the retry collaborator's calls in order.
     */
    private val retry = mutableListOf<String>()
    private val starter = ForegroundServiceStarter(context, object : ServiceStartRetry {
        override fun start() { retry += "start" }
        override fun stop() { retry += "stop" }
    })

    @Test
    fun startLaunchesTheEngineServiceOnceUntilStopped() {
        starter.start()
        assertEquals(DrareRiaForegroundService::class.java.name, shadowOf(context).nextStartedService.component!!.className)
        // Already starting: a second start launches nothing.
        starter.start()
        // Reading nextStartedService above removed that intent from the queue, so null here means
        // the second start sent none.
        assertNull(shadowOf(context).nextStartedService)
        starter.stop()
        assertEquals(DrareRiaForegroundService::class.java.name, shadowOf(context).nextStoppedService.component!!.className)
    }

    @Test
    fun pauseAfterStartStopsTheService() {
        starter.start()
        starter.pause()
        assertEquals(DrareRiaForegroundService::class.java.name, shadowOf(context).nextStoppedService.component!!.className)
    }

    @Test
    fun pauseBeforeStartKeepsTheServiceDown() {
        starter.pause()
        assertNull(shadowOf(context).nextStartedService)
        // A pause before any start launches no service, but calls the retry collaborator's start
        // exactly once.
        assertEquals(listOf("start"), retry)
    }
}

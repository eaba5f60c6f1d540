/*
 * Checks that BroadcastStateHolder turns screen broadcasts into a shared display state. The state
 * starts at AndroidDisplayState(null). A user-present broadcast gives true, a screen-on leaves it
 * true, and a screen-off gives false. After each broadcast the test idles the main looper so
 * Robolectric delivers it, then reads the last value in the replay cache.
 */
package app.sensor

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DisplayStateTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theDisplayStateFollowsTheUnlockAndScreenOffBroadcasts() {
        // With Dispatchers.Unconfined the holder's collection runs in whichever thread delivers an
        // update, so the replay cache is already current when idle returns.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // As CombiningFactory 21 builds it over ContextBoundFactory 3's broadcast source.
        val holder = BroadcastStateHolder(BroadcastFlowSource(app), scope)
        // The cast relies on observe returning a SharedFlow, which lets the replay cache be read
        // without collecting.
        val states = holder.observe() as SharedFlow<AndroidDisplayState>
        assertEquals(AndroidDisplayState(null), states.replayCache.last())

        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AndroidDisplayState(true), states.replayCache.last())

        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AndroidDisplayState(true), states.replayCache.last())

        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AndroidDisplayState(false), states.replayCache.last())
        // Cancelling the scope stops the sharing coroutine so it does not outlive the test.
        scope.cancel()
    }
}

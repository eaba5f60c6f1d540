/*
 * Triggers two wakeups on a WakeupManager, used through its D7Continuation type, and checks that
 * its count flow goes from 0 to 2.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.WakeupReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

/** The wakeup manager the receivers trigger counts each wakeup for the foreground-service updater. */
class WakeupManagerTest {
    @Test
    fun eachWakeupRaisesTheCount() = runBlocking {
        // An Unconfined scope starts any work that trigger launches on the calling thread.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val wakeups: D7Continuation = WakeupManager(scope)
        // Before any trigger, the first value of the flow is 0.
        assertEquals(0, wakeups.flow.first())

        wakeups.trigger(WakeupReason.GEOFENCE)
        wakeups.trigger(WakeupReason.BLUETOOTH_CONNECT)
        // Waits for the value 2 rather than taking the current value, so a count that updates
        // later still passes. Each trigger adds one, whatever its reason.
        assertEquals(2, withTimeout(5_000) { wakeups.flow.first { it == 2 } })
        // Cancels the scope so nothing it started outlives the test.
        scope.cancel()
    }
}

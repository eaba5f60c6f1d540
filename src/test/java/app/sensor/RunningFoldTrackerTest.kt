/*
 * Checks that RunningFoldTracker's location flow starts as not requested and switches to requested
 * after setSpeed.
 */
package app.sensor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

/** The location source asks for locations once a speed has been pushed, not before. */
class RunningFoldTrackerTest {
    @Test
    fun requestsLocationAfterFirstSpeed() = runBlocking {
        val tracker = RunningFoldTracker(CoroutineScope(Dispatchers.Unconfined))

        // Before any speed is pushed, the first state is not requested.
        assertEquals(LocationRequestState(false), tracker.getLocationFlow().first())
        tracker.setSpeed(12.5)
        // The timeout turns a missing switch into a failure after five seconds instead of a hang.
        val state = withTimeout(5_000) { tracker.getLocationFlow().first { it.isRequested } }
        assertEquals(LocationRequestState(true), state)
    }
}

/*
 * Feeds engine events into JalsaVioDetectorImpl through the status flow of an object
 * DrareRiaStatus and records what the listener receives.
 */
package com.talvario.sdk.jalsavio

import drareria.DrareRiaJalsaVioEvent
import drareria.DrareRiaStatus
import java.time.ZonedDateTime
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The hard-brake detector hands each engine event with an identifier to the listener, drops
 * events without one, and stops when the listener is cleared.
 */
@RunWith(RobolectricTestRunner::class)
class JalsaVioDetectorTest {

    @Test
    fun eventsReachTheListenerUntilItIsCleared() = runBlocking {
        val events = MutableSharedFlow<DrareRiaJalsaVioEvent>()
        val status = object : DrareRiaStatus {
            override fun setStatus(status: Boolean) {}
            override val statusFlow = events
        }
        // Unconfined dispatch lets the detector subscribe at once. A MutableSharedFlow without
        // replay drops emissions that have no subscriber, so this must happen before the first
        // emit.
        val detector = JalsaVioDetectorImpl(status, CoroutineScope(Dispatchers.Unconfined))
        val received = mutableListOf<JalsaVioEvent>()
        detector.setListener { received += it }

        val at = ZonedDateTime.parse("2026-03-01T08:00:00Z")
        // No identifier, so this event is dropped.
        events.emit(DrareRiaJalsaVioEvent(at, 0.7, null))
        events.emit(DrareRiaJalsaVioEvent(at, 0.9, "brake-1"))
        detector.setListener(null)
        // Sent after the listener is cleared, so it must not arrive.
        events.emit(DrareRiaJalsaVioEvent(at, 0.9, "brake-2"))

        // The event arrives as a Date of the same instant plus its identifier; the 0.9 value is
        // not part of it.
        assertEquals(listOf(JalsaVioEvent(Date.from(at.toInstant()), "brake-1")), received)
    }
}

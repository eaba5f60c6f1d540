/*
 * Checks BufferedCollector, which holds diagnostic events until consume hands them to a sink. The
 * first test shows that events are replayed in arrival order and removed, so a second consume
 * delivers nothing. The second test shows the buffer's size cap.
 */
package app.sensor

import drareria.DiagnosticsSink
import drareria.DrareRiaExternalDiagnosticEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiagnosticsBufferTest {
    private class Recorder : DiagnosticsSink {
        val events = mutableListOf<DrareRiaExternalDiagnosticEvent>()
        override suspend fun handleExternalEvent(event: DrareRiaExternalDiagnosticEvent) {
            events += event
        }
    }

    /**
     * The assertions rebuild events with this helper and compare them with equals against the
     * recorded ones.
     */
    private fun event(i: Int) = DrareRiaExternalDiagnosticEvent(i.toLong(), "k$i", "v$i")

    @Test
    fun eventsBeforeTheEngineRunsAreReplayedInOrderThenDropped() = runBlocking {
        val buffer = BufferedCollector()
        val sink = Recorder()
        buffer.handleExternalEvent(event(1))
        buffer.handleExternalEvent(event(2))
        buffer.consume(sink)
        assertEquals(listOf(event(1), event(2)), sink.events)
        buffer.consume(sink)
        assertEquals(2, sink.events.size)
    }

    @Test
    fun theBufferKeepsAtMost65Events() = runBlocking {
        val buffer = BufferedCollector()
        repeat(100) { buffer.handleExternalEvent(event(it)) }
        val sink = Recorder()
        buffer.consume(sink)
        // Of the 100 events 0 to 99, 65 arrive and the last is event 64, so the buffer keeps the
        // first 65 and drops later arrivals instead of evicting older ones.
        assertEquals(65, sink.events.size)
        assertEquals(event(64), sink.events.last())
    }
}

/*
 * Runs CarConnectionEventReporter over a replaying flow holding the types 2 and 5. Each type must
 * become an event carrying the raw int and a diagnostic carrying a name: a known value gets its
 * constant's name, an unknown one "unknown:" followed by the number. The reporter never ends on
 * its own, so the test waits for both diagnostics and then cancels it.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.car

import app.time.format.ElapsedTimeFormatter
import com.talvario.mobilesdk.zentetra.internal.event.CarConnectionOsEvent
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import diagnostics.events.CarConnectionDiagnosticEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import time.TimeProvider

/** Each connection change goes to the event sink and, named, to the diagnostics. */
class CarConnectionEventReporterTest {
    @Test
    fun forwardsAndNamesConnectionTypes() = runBlocking {
        // replay = 2 keeps both values for a subscriber that arrives later. With a replay buffer,
        // tryEmit succeeds even though no one is collecting yet.
        val types = MutableSharedFlow<Int>(replay = 2).apply { tryEmit(2); tryEmit(5) }
        val wrapper = object : CarConnectionWrapper { override val connectionType = types }
        val clock = object : TimeProvider {
            override fun days() = 1
            override fun nanos() = 5L
            override fun millis() = 9L
        }
        val sent = mutableListOf<InternalEvent>()
        val diagnostics = mutableListOf<KeyedDiagnosticEvent>()
        val sink = object : DiagnosticEventSink {
            override suspend fun emit(diagnosticEvent: KeyedDiagnosticEvent) { diagnostics += diagnosticEvent }
        }
        // Returns fixed ages, since the test does not check them.
        val ages = object : ElapsedTimeFormatter {
            override fun formatTimeSince(time: DdTime?) = "0s"
            override fun formatElapsedSince(since: Long?) = "0s"
        }
        val job = launch { CarConnectionEventReporter(wrapper, clock, { sent += it }, sink, ages).run() }
        // runBlocking has a single thread, so yielding lets the reporter run until both
        // diagnostics are in.
        while (diagnostics.size < 2) yield()
        job.cancel()
        assertEquals(listOf(2, 5), sent.map { (it as CarConnectionOsEvent).connectionType })
        // 2 is named CONNECTION_TYPE_PROJECTION; 5 has no name and becomes "unknown:5".
        assertEquals(listOf("CONNECTION_TYPE_PROJECTION", "unknown:5"), diagnostics.map { (it as CarConnectionDiagnosticEvent).connectionType })
        // eventMillis is the clock's millis(), 9.
        assertEquals(9L, (diagnostics[0] as CarConnectionDiagnosticEvent).eventMillis)
    }
}

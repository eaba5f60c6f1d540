/*
 * Turns the first event received into one diagnostic event that says why the process woke. onEvent
 * pushes events into a one-slot channel that keeps the earliest unread event and drops later ones
 * while the slot is full. run suspends until an event is there and maps its type to a
 * WakeupReason. It then formats how long ago the event happened and how long ago the process
 * started, and emits the result to the sink once.
 */
package com.talvario.mobilesdk.zentetra.internal.wakeup

import android.os.Process
import com.talvario.mobilesdk.zentetra.internal.event.BluetoothConnectionOsEvent
import com.talvario.mobilesdk.zentetra.internal.event.BootEvent
import com.talvario.mobilesdk.zentetra.internal.event.DataClearedEvent
import com.talvario.mobilesdk.zentetra.internal.event.Event2
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceBreakEvent
import com.talvario.mobilesdk.zentetra.internal.event.GeofenceErrorEvent
import com.talvario.mobilesdk.zentetra.internal.event.UatEvent
import diagnostics.events.DiagnosticEvent
import diagnostics.DiagnosticEventSink
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.first
import app.time.format.ElapsedTimeFormatter

internal class WakeupDiagnosticReporterImpl(
    private val diagnosticEventSink: DiagnosticEventSink,
    private val ageFormatter: ElapsedTimeFormatter,
) : WakeupDiagnosticReporter {
    /**
     * Capacity 1 with DROP_LATEST keeps the first unread event and discards any sent while it
     * waits, so the report names the earliest trigger.
     */
    private val eventChannel = Channel<Event2>(1, BufferOverflow.DROP_LATEST)

    override suspend fun run() {
        // consumeAsFlow can be collected only once, and first cancels the channel after one
        // element, so a second call to run fails instead of reporting again.
        val event = eventChannel.consumeAsFlow().first()
        // Process start time on the elapsed-realtime clock, in milliseconds, which is converted to
        // nanoseconds below for the formatter.
        val elapsedRealtime = Process.getStartElapsedRealtime()
        val reason = event.toWakeupReason()
        val diagnosticEvent: DiagnosticEvent =
            DiagnosticEvent(
                time = event.time.millis,
                elapsedTime = ageFormatter.formatTimeSince(event.time),
                reason = reason.toDiagnosticString(),
                startedAgo = ageFormatter.formatElapsedSince(elapsedRealtime.milliseconds.inWholeNanoseconds),
            )
        diagnosticEventSink.emit(diagnosticEvent)
    }

    override fun onEvent(event: Event2) {
        // Does not suspend, and the result is ignored, so an event sent while the slot is full or
        // after run has consumed the channel is lost silently.
        eventChannel.trySend(event)
    }

    /**
     * GeofenceBreakEvent and GeofenceErrorEvent both map to Geofence, and no event type here maps
     * to UsbConnection.
     */
    private fun Event2.toWakeupReason(): WakeupReason =
        when (this) {
            is BootEvent -> WakeupReason.Boot
            is BluetoothConnectionOsEvent -> WakeupReason.BluetoothConnection
            is DataClearedEvent -> WakeupReason.DataCleared
            is GeofenceBreakEvent, is GeofenceErrorEvent -> WakeupReason.Geofence
            is UatEvent -> WakeupReason.UserActivityTransition
            else -> WakeupReason.Other
        }
}

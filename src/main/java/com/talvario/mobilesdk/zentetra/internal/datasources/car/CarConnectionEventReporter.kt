/*
 * Collects the shared car connection type flow and turns each integer into a timestamped
 * CarConnectionOsEvent for the event sink, then into a diagnostic event with a readable type name
 * and the event's age.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.car

import com.talvario.mobilesdk.zentetra.internal.event.CarConnectionOsEvent
import com.talvario.mobilesdk.zentetra.internal.event.EventSink
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import diagnostics.DiagnosticEventSink
import diagnostics.events.CarConnectionDiagnosticEvent
import app.time.format.ElapsedTimeFormatter
import time.TimeProvider2

/**
 * Forwards car connection type changes to the event sink and reports each
 * of them as a diagnostic event.
 */
internal class CarConnectionEventReporter(
    private val carConnectionWrapper: CarConnectionWrapper,
    private val timeProvider: TimeProvider2,
    private val eventSink: EventSink,
    private val diagnosticEventSink: DiagnosticEventSink,
    private val ageFormatter: ElapsedTimeFormatter,
) : SuspendTask {

    /**
     * Collecting a SharedFlow does not complete on its own, so run keeps suspending until its
     * coroutine is cancelled.
     */
    override suspend fun run() {
        carConnectionWrapper.connectionType
            .collect { connectionType ->
                val event = CarConnectionOsEvent(
                    time = timeProvider.toDdTime(),
                    connectionType = connectionType,
                )
                eventSink.onEvent(event)
                // Report the connection change as a diagnostic event
                val connectionTypeName = when (event.connectionType) {
                    0 -> "CONNECTION_TYPE_NOT_CONNECTED"
                    1 -> "CONNECTION_TYPE_NATIVE"
                    2 -> "CONNECTION_TYPE_PROJECTION"
                    else -> "unknown:" + event.connectionType
                }
                // Uses the event's own time, so millis and age describe the same instant the sink
                // received.
                diagnosticEventSink.send(
                    CarConnectionDiagnosticEvent(
                        eventMillis = event.time.millis,
                        eventAge = ageFormatter.formatTimeSince(event.time),
                        connectionType = connectionTypeName,
                    ),
                )
            }
    }
}

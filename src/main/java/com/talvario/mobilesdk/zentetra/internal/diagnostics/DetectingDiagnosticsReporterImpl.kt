/*
 * Runs diagnostics reporting by collecting two streams at once. Bluetooth connection OS events
 * from the event source are turned into diagnostic records and pushed to the sink. The state
 * machine's state flow goes to a StateChangeDiagnosticsCollector, which writes through a
 * DiagnosticEventForwarder to the same sink.
 */
package com.talvario.mobilesdk.zentetra.internal.diagnostics

import app.time.format.ElapsedTimeFormatter
import diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.zentetra.internal.diagnostics.converters.toDiagnosticEventRecord
import com.talvario.mobilesdk.zentetra.internal.event.BluetoothConnectionOsEvent
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateMachineRunner
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class DetectingDiagnosticsReporterImpl(
    val eventSource: EventSource2,
    val stateRunner: StateMachineRunner,
    val diagnosticEventSink: DiagnosticEventSink,
    val ageFormatter: ElapsedTimeFormatter
) : DiagnosticsReporter {

    override suspend fun run() {
        // coroutineScope keeps run suspended until both launched collectors finish. If one of them
        // fails, the other is cancelled.
        coroutineScope {
            launch {
                eventSource.events
                    .filterIsInstance<BluetoothConnectionOsEvent>()
                    .map { it.toDiagnosticEventRecord(ageFormatter) }
                    .collect(DiagnosticEventCollector(diagnosticEventSink))
            }
            launch {
                stateRunner.state.collect(StateChangeDiagnosticsCollector(DiagnosticEventForwarder(diagnosticEventSink), this@DetectingDiagnosticsReporterImpl))
            }
        }.join()
    }
}

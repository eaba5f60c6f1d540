/*
 * Last stage of the app-state collection chain: each keyed diagnostic event it receives is pushed
 * straight into the sink, with no filtering or buffering.
 */
package com.talvario.mobilesdk.zentetra.internal.appstate

import diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.coroutines.flow.FlowCollector

internal class DiagnosticEventSinkCollector(private val diagnosticEventSink: DiagnosticEventSink) :
    FlowCollector<KeyedDiagnosticEvent> {

    override suspend fun emit(value: KeyedDiagnosticEvent) {
        diagnosticEventSink.pushEvent(value)
    }
}

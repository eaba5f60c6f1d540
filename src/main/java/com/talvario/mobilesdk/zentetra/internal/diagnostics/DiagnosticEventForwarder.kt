/*
 * Passes each keyed diagnostic event given to emit on to the wrapped sink; the reporter uses it
 * for state-change diagnostics.
 */
package com.talvario.mobilesdk.zentetra.internal.diagnostics

import diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.coroutines.flow.FlowCollector

internal class DiagnosticEventForwarder(private val sink: DiagnosticEventSink) :
    FlowCollector<KeyedDiagnosticEvent> {
    override suspend fun emit(value: KeyedDiagnosticEvent) {
        sink.pushEvent(value)
    }
}

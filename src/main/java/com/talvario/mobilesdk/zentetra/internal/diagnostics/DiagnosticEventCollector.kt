/*
 * Adapts a DiagnosticEventSink into a flow collector, pushing each keyed diagnostic event the
 * collected flow emits straight to the sink.
 */
package com.talvario.mobilesdk.zentetra.internal.diagnostics

import diagnostics.DiagnosticEventSink
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.coroutines.flow.FlowCollector

internal class DiagnosticEventCollector internal constructor(private val sink: DiagnosticEventSink) : FlowCollector<KeyedDiagnosticEvent> {
    override suspend fun emit(value: KeyedDiagnosticEvent) {
        sink.pushEvent(value)
    }
}

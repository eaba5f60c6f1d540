package diagnostics

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent

/**
 * Where the drive detector hands its diagnostic events; the SDK that hosts it supplies the
 * implementation. Callers use emit and, in places, the other names, which all hand the event over
 * the same way.
 */
interface DiagnosticEventSink {
    suspend fun emit(diagnosticEvent: KeyedDiagnosticEvent)

    suspend fun send(event: KeyedDiagnosticEvent) = emit(event)

    suspend fun pushEvent(event: KeyedDiagnosticEvent) = emit(event)

    suspend fun record(event: KeyedDiagnosticEvent) = emit(event)
}

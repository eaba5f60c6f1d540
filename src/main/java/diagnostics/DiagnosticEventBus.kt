package diagnostics

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Where the drive detector's diagnostic events go and where the SDK reads them: one object is both
 * the detector's [DiagnosticEventSink] and the SDK's [DiagnosticSink] (the component's clock
 * provider yields it to both; written from those callers). An event emitted while nobody collects
 * is dropped.
 */
class DiagnosticEventBus : DiagnosticEventSink, DiagnosticSink {
    private val flow = MutableSharedFlow<KeyedDiagnosticEvent>()

    override suspend fun emit(diagnosticEvent: KeyedDiagnosticEvent) = flow.emit(diagnosticEvent)

    override val events: Flow<KeyedDiagnosticEvent> = flow.asSharedFlow()
}

package diagnostics

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.coroutines.flow.Flow

/**
 * The drive detector's diagnostic events as the SDK reads them (the detector's component
 * provides it). Written from its caller, `DiagnosticEventReporter`.
 */
interface DiagnosticSink {
    val events: Flow<KeyedDiagnosticEvent>
}

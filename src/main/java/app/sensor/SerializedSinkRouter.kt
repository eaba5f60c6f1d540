/*
 * Routes diagnostic events to one active sink, which consume() replaces with the sink resolved for
 * a target. One mutex covers both switching and event delivery, so no event is handled while the
 * active sink is being swapped. Events that arrive before any switch go to the initial
 * BufferedCollector.
 */
package app.sensor

import dagger.internal.Provider
import com.dratetec.mobilesdk.drareria.internal.ExternalDiagnosticTarget
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import drareria.DiagnosticsSink
import drareria.DrareRiaExternalDiagnosticEvent

class SerializedSinkRouter(
    private val eventDataSink: Provider<*>,
    private val tickSink: Provider<*>
) : DiagnosticsSink, EventConsumer {
    private val mutex: Mutex = Mutex()
    private var activeSink: DiagnosticsSink = BufferedCollector()

    override suspend fun consume(target: ExternalDiagnosticTarget) {
        mutex.withLock {
            val sink = when (target) {
                ExternalDiagnosticTarget.EventData -> eventDataSink
                ExternalDiagnosticTarget.Tick -> tickSink
                ExternalDiagnosticTarget.Buffer -> DrareRiaHelpers.PRESSURE_SENSOR
            }.get() as DiagnosticsSink

            // Hand the previous sink's buffered state over to the new one
            val current = activeSink
            if (current is StateConsumer) {
                // The handover runs under the lock and before activeSink changes, so concurrent
                // events suspend until the transfer is done and cannot land in either sink partway
                // through it.
                current.consume(sink)
            }
            activeSink = sink
        }
    }

    override suspend fun handleExternalEvent(event: DrareRiaExternalDiagnosticEvent) {
        mutex.withLock {
            activeSink.handleExternalEvent(event)
        }
    }
}

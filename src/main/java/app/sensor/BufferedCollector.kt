/*
 * Buffers external diagnostic events in memory and later replays them, in arrival order, into
 * another sink, emptying the buffer afterwards.
 */
package app.sensor

import drareria.DiagnosticsSink
import drareria.DrareRiaExternalDiagnosticEvent

class BufferedCollector : DiagnosticsSink, StateConsumer {
    val items = mutableListOf<DrareRiaExternalDiagnosticEvent>()

    override suspend fun consume(sink: DiagnosticsSink) {
        items.forEach { sink.handleExternalEvent(it) }
        items.clear()
    }

    override suspend fun handleExternalEvent(value: DrareRiaExternalDiagnosticEvent) {
        // The size check runs before adding, so the buffer can reach 65 events; later events are
        // dropped until consume clears it.
        if (items.size <= 64) {
            items.add(value)
        }
    }
}

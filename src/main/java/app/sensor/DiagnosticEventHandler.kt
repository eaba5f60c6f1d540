/*
 * Forwards each external diagnostic event's key and value to the tick engine. Any throwable the
 * engine raises is logged with the event tag and not rethrown, so a failing event ends quietly for
 * the caller.
 */
package app.sensor

import drareria.DiagnosticsSink
import drareria.DrareRiaExternalDiagnosticEvent

class DiagnosticEventHandler(
    private val filterEngine: TickEngine
) : DiagnosticsSink {
    override suspend fun handleExternalEvent(event: DrareRiaExternalDiagnosticEvent) {
        try {
            filterEngine.sendMessage(
                event.key,
                event.value
            )
        } catch (e: Throwable) {
            Logger2.logError(
                "TickExternalDiagnosticsSink",
                "Failed to process external diagnostic event",
                emptyMap(),
                e
            )
        }
    }
}

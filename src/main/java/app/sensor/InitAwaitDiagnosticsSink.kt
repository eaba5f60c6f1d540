/*
 * Holds each external diagnostic event until the Initializer finishes, then passes it to the
 * facade's sink, which is fetched again for every event.
 */
package app.sensor

import drareria.DiagnosticsSink
import drareria.DrareRiaExternalDiagnosticEvent

internal class InitAwaitDiagnosticsSink(private val initializer: Initializer) : DiagnosticsSink {
    suspend fun initialize(): DiagnosticsSink = initializer.awaitInitialized().sdkFacade.diagnosticsSink()

    override suspend fun handleExternalEvent(event: DrareRiaExternalDiagnosticEvent) {
        initialize().handleExternalEvent(event)
    }
}

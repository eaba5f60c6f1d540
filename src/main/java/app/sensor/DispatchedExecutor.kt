/*
 * Wraps another DiagnosticsSink so that each external diagnostic event reaches the delegate
 * unchanged. The delegate is called inside runWithDispatcher, with the given dispatcherProvider.
 */
package app.sensor

import drareria.DiagnosticsSink
import drareria.DrareRiaExternalDiagnosticEvent

/**
 * [DiagnosticsSink] decorator that runs [execute] calls through [dispatcherProvider].
 */
class DispatchedExecutor(
    private val delegate: DiagnosticsSink,
    private val dispatcherProvider: DispatcherProvider
) : DiagnosticsSink {

    override suspend fun handleExternalEvent(
        event: DrareRiaExternalDiagnosticEvent
    ) {
        runWithDispatcher(dispatcherProvider) {
            delegate.handleExternalEvent(
                event = event
            )
        }
    }
}

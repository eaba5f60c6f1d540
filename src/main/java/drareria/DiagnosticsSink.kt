package drareria

/**
 * Takes the diagnostic events that the host hands to the engine (getDiagnostics); each sink
 * stores, forwards or buffers them.
 */
interface DiagnosticsSink {
    suspend fun handleExternalEvent(event: DrareRiaExternalDiagnosticEvent)
}

/*
 * Callback that suspends while it consumes a diagnostics sink.
 */
package app.sensor

import drareria.DiagnosticsSink

internal fun interface StateConsumer {
    suspend fun consume(data: DiagnosticsSink)
}

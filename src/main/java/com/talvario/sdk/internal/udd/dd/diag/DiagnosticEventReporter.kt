package com.talvario.sdk.internal.udd.dd.diag

import diagnostics.DiagnosticSink
import drareria.DiagnosticsSink
import drareria.DrareRiaExternalDiagnosticEvent
import kotlinx.serialization.json.Json

/**
 * Hands each of the drive detector's diagnostic events to the sensor engine as an external
 * diagnostic event (its name and JSON form); run lasts until its caller is cancelled.
 */
class DiagnosticEventReporter(
    private val source: DiagnosticsSink,
    private val sink: DiagnosticSink,
) {
    private val json = Json { encodeDefaults = true }

    suspend fun run() {
        sink.events.collect { event ->
            source.handleExternalEvent(
                DrareRiaExternalDiagnosticEvent(
                    event.eventMillis ?: System.currentTimeMillis(),
                    event.eventName,
                    event.toJson(json),
                )
            )
        }
    }
}

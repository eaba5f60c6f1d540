/*
 * Collects the effective-config flow and, for each emission, sends the sink one ConfigUpdatedEvent
 * stamped with the current time and holding every value as a string. run() suspends until the flow
 * completes.
 */
package app.diagnostics

import clock.TimeProvider2
import config.EffectiveConfigSource
import diagnostics.events.ConfigUpdatedEvent
import diagnostics.DiagnosticEventSink

class ConfigDiagnosticsReporter(
    val config: EffectiveConfigSource,
    val eventSink: DiagnosticEventSink,
    val timeProvider: TimeProvider2,
) : ReportTask {

    override suspend fun run() {
        config.effectiveConfig.collect { configMap ->
            val now = timeProvider.currentTimeMillis()

            val sanitizedConfigMap = configMap.mapValues { it.value.toString() }

            val event = ConfigUpdatedEvent(now, sanitizedConfigMap.toMap())

            eventSink.send(event)
        }
    }
}

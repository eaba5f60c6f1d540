/*
 * Checks that DiagnosticEventReporter collects the detector's diagnostic event flow. Each event is
 * forwarded to the sensor engine as an external event built from its time, name and JSON form.
 */
package com.talvario.sdk.internal.udd.dd.diag

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import diagnostics.DiagnosticSink
import drareria.DiagnosticsSink
import drareria.DrareRiaExternalDiagnosticEvent
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class DiagnosticEventReporterTest {
    @Test
    fun eachDetectorEventReachesTheSensorEngineByNameAndJson() = runBlocking {
        val event = object : KeyedDiagnosticEvent {
            override val eventName = "udd_wakeup"
            override val eventMillis: Long? = 42L
            override fun toJson(json: Json) = "{\"reason\":\"boot\"}"
        }
        val received = mutableListOf<DrareRiaExternalDiagnosticEvent>()
        val engine = object : DiagnosticsSink {
            override suspend fun handleExternalEvent(event: DrareRiaExternalDiagnosticEvent) { received += event }
        }
        // flowOf emits this one event and then completes.
        val detector = object : DiagnosticSink { override val events = flowOf(event) }

        // run returns once the one-event flow completes, so the received list can be checked right
        // after.
        DiagnosticEventReporter(engine, detector).run()

        // The external event holds the millis, name and JSON in that order: 42, udd_wakeup and the
        // reason object.
        assertEquals(listOf(DrareRiaExternalDiagnosticEvent(42L, "udd_wakeup", "{\"reason\":\"boot\"}")), received)
    }
}

/*
 * Converts each state-machine change into a keyed diagnostic record and hands it to a downstream
 * collector, one record per change.
 */
package com.talvario.mobilesdk.zentetra.internal.diagnostics

import com.talvario.mobilesdk.zentetra.internal.statemachine.MachineState
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.describe

import diagnostics.events.StateChangeDiagnosticEvent

import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps state machine changes to diagnostic records and forwards them downstream.
 */
internal class StateChangeDiagnosticsCollector<T>(
    private val downstream: FlowCollector<KeyedDiagnosticEvent>,
    private val reporter: DetectingDiagnosticsReporterImpl
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any value that is not a StateChange throws ClassCastException here.
        value as StateChange

        val ageFormatter = reporter.ageFormatter

        // Each state is written as its own name. The when has no else, so a new MachineState value
        // must get a label here before the code compiles. The reason is rendered by describe().
        val event = StateChangeDiagnosticEvent(
            eventMillis = value.time.millis,
            eventAge = ageFormatter.formatTimeSince(value.time),
            state = when (value.state) {
                MachineState.Idle -> "Idle"
                MachineState.UaBurst -> "UaBurst"
                MachineState.GpsBurst -> "GpsBurst"
                MachineState.Driving -> "Driving"
                MachineState.Flying -> "Flying"
                MachineState.Dead -> "Dead"
                MachineState.Suspended -> "Suspended"
            },
            reason = value.reason.describe(),
        )

        // Suspends until the downstream collector has accepted the record.
        downstream.emit(event)
    }
}

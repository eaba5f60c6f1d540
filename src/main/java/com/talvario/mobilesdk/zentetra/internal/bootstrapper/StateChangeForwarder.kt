/*
 * Passes every state change the flow emits, null included, straight to the reporter, and each emit
 * returns only once the reporter does.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import kotlinx.coroutines.flow.FlowCollector

/**
 * Observes state changes and reports them via [BootstrapperReporter].
 */
internal class StateChangeForwarder(
    private val reporter: BootstrapperReporter,
) : FlowCollector<StateChange?> {
    override suspend fun emit(value: StateChange?) = reporter.onStateChanged(value)
}

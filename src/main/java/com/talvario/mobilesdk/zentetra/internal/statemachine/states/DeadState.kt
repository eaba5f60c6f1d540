package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateHandler
import app.diagnostics.ConfigurationSnapshot
import kotlinx.coroutines.awaitCancellation

/**
 * Dead state - terminal state.
 *
 * Suspends until it is cancelled and never produces a next state.
 */
class DeadState(
    stateChange: StateChange,
    val configurationSnapshot: ConfigurationSnapshot,
) : StateHandler {

    /**
     * Never returns normally: awaitCancellation only ends by throwing CancellationException, so
     * this state never yields a next state.
     */
    override val scope: ConfigurationSnapshot get() = configurationSnapshot

    override suspend fun run(): StateChange = awaitCancellation()
}

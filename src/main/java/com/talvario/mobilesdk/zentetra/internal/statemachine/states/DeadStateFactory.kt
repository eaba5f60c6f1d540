package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange

/**
 * Creates a DeadState for the given [StateChange].
 */
interface DeadStateFactory {
    /**
     * Each call builds a new DeadState bound to the given change.
     */
    fun create(stateChange: StateChange): DeadState
}

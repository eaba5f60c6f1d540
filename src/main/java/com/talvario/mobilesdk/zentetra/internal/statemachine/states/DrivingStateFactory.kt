package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange

/**
 * Creates a DrivingState for the given [StateChange].
 */
interface DrivingStateFactory {
    /**
     * Each call builds a new DrivingState bound to the given change.
     */
    fun create(stateChange: StateChange): DrivingState
}

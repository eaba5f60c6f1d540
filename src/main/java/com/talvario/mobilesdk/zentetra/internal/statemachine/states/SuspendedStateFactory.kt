/*
 * Builds a SuspendedState from a state change; as a fun interface, it can be implemented by a
 * lambda.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange

fun interface SuspendedStateFactory {
    fun create(
        stateChange: StateChange,
    ): SuspendedState
}

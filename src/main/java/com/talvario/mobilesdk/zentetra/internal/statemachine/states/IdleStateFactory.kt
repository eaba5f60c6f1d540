/*
 * Single-method factory creating an IdleState for a given StateChange, implementable as a lambda.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange

fun interface IdleStateFactory {
    fun create(stateChange: StateChange): IdleState
}

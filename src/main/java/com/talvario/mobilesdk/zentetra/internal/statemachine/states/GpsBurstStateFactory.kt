/*
 * Turns a state change into the GpsBurstState that will handle it.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange

fun interface GpsBurstStateFactory {
    fun create(stateChange: StateChange): GpsBurstState
}

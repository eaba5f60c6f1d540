/*
 * Creates a UaBurstState from a StateChange; implementations supply its other dependencies.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange

interface UaBurstStateFactory {
    fun create(stateChange: StateChange): UaBurstState
}

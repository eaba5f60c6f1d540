package com.talvario.mobilesdk.zentetra.internal.statemachine.states

import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange

/**
 * A builder for [FlyingState]
 */
fun interface FlyingStateFactory {
    /**
     * creates a flying state out of [stateChange]
     */
    fun createState(
        stateChange: StateChange
    ): FlyingState
}

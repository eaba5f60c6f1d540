/*
 * Holds the current ServiceState, starting at ACTIVE_IDLE; setState overwrites it, and readers get
 * only a read-only StateFlow view of it.
 */
package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Simple implementation of [LegacyZenteTraServiceState].
 */
class LegacyZenteTraServiceStateImpl : LegacyZenteTraServiceState {
    private val mutableState = MutableStateFlow(ServiceState.ACTIVE_IDLE)
    private val stateFlow = mutableState.asStateFlow()

    override val state: StateFlow<ServiceState>
        get() = stateFlow
    override fun setState(newState: ServiceState) {
        // A StateFlow skips values equal to its current one, so setting the same state again sends
        // nothing new to collectors.
        mutableState.value = newState
    }
}

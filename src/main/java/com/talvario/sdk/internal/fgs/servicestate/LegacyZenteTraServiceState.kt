package com.talvario.sdk.internal.fgs.servicestate

import com.talvario.sdk.types.ServiceState
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds a [ServiceState] field which is set from outside through [setState].
 */
interface LegacyZenteTraServiceState {
    /**
     * Collectors receive the current state at once and then every distinct change.
     */
    val state: StateFlow<ServiceState>
    fun setState(newState: ServiceState)
}

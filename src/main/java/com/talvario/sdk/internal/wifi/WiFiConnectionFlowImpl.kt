/*
 * Keeps the latest Wi-Fi connection state in a mutable state flow. It starts as disconnected with
 * a default BSSID and hands out only a read-only view.
 */
package com.talvario.sdk.internal.wifi

import com.talvario.sdk.internal.phoneonly.BSSID

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class WiFiConnectionFlowImpl: WiFiConnectionFlow {

    private val stateFlow = MutableStateFlow(WiFiConnectionState(false, BSSID()))
    private val readOnlyState = stateFlow.asStateFlow()

    override val state: StateFlow<WiFiConnectionState>
        get() = readOnlyState

    override fun update(newState: WiFiConnectionState) {
        // StateFlow does not re-emit a state equal to the current one by data-class equality.
        stateFlow.update { newState }
    }
}

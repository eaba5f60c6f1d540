/*
 * Contract for publishing Wi-Fi connection state and observing the latest value.
 */
package com.talvario.sdk.internal.wifi

import kotlinx.coroutines.flow.StateFlow

interface WiFiConnectionFlow {
    fun update(newState: WiFiConnectionState)
    val state: StateFlow<WiFiConnectionState>
}

/*
 * Declares the contract for a monitor that publishes Bluetooth connection events as a StateFlow,
 * plus a factory that builds one from a detector event stream, a coroutine scope and a Config.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth

import com.talvario.mobilesdk.zentetra.internal.event.BluetoothEvent
import com.talvario.mobilesdk.zentetra.internal.event.DetectorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface BluetoothMonitor {
    interface Factory {
        fun create(events: Flow<DetectorEvent>, scope: CoroutineScope, config: Config): BluetoothMonitor
    }

    data class Config(val enabled: Boolean) {
        companion object {
            val ENABLED = Config(enabled = true)
        }
    }

    /**
     * As a StateFlow it always holds a value, so new collectors get the latest event at once.
     */
    val events: StateFlow<BluetoothEvent>
}

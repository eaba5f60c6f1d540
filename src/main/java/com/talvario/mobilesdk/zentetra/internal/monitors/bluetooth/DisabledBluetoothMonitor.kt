package com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth

import com.talvario.mobilesdk.zentetra.internal.event.BluetoothEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// Holds only the initial unknown state; no events are observed.
internal class DisabledBluetoothMonitor : BluetoothMonitor {
    /**
     * Never updated, so collectors get this single value and then suspend until cancelled.
     */
    override val events: StateFlow<BluetoothEvent> = MutableStateFlow(InitialState.initialEvent)
}

/*
 * Turns the detector event stream into Bluetooth connection state. Only OS connection events pass
 * through, and each becomes a BluetoothEvent that keeps its time and MAC address. The latest
 * result is held as a StateFlow in the given scope.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth

import android.bluetooth.BluetoothProfile
import com.talvario.mobilesdk.zentetra.internal.datasources.bluetooth.BluetoothConnectionState
import com.talvario.mobilesdk.zentetra.internal.event.BluetoothConnectionOsEvent
import com.talvario.mobilesdk.zentetra.internal.event.BluetoothEvent
import com.talvario.mobilesdk.zentetra.internal.event.DetectorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class BluetoothMonitorImpl(events: Flow<DetectorEvent>, scope: CoroutineScope) : BluetoothMonitor {
    /**
     * Collection starts eagerly in scope when the monitor is built, before any subscriber. The
     * value stays at the shared initial event until the first OS event arrives.
     */
    override val events: StateFlow<BluetoothEvent> = events
        .filterIsInstance<BluetoothConnectionOsEvent>()
        .map { event ->
            BluetoothEvent(
                time = event.time,
                state = when (event.connectionState) {
                    // Only the disconnected and connected profile codes are mapped; any other
                    // value, such as connecting or disconnecting, becomes Unknown.
                    BluetoothProfile.STATE_DISCONNECTED -> BluetoothConnectionState.Disconnected
                    BluetoothProfile.STATE_CONNECTED -> BluetoothConnectionState.Connected
                    else -> BluetoothConnectionState.Unknown
                },
                macAddress = event.macAddress,
            )
        }
        .stateIn(scope, SharingStarted.Eagerly, InitialState.initialEvent)
}

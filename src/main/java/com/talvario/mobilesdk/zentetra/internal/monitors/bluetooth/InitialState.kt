/*
 * Provides the one starting BluetoothEvent shared by both monitor implementations, with Unknown
 * state, DdTime.ZERO as its time and an empty MAC address.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth

import com.talvario.mobilesdk.zentetra.internal.datasources.bluetooth.BluetoothConnectionState
import com.talvario.mobilesdk.zentetra.internal.event.BluetoothEvent
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

internal object InitialState {
    val initialEvent = BluetoothEvent(
        time = DdTime.ZERO,
        state = BluetoothConnectionState.Unknown,
        macAddress = "",
    )
}

/*
 * Pairs a BluetoothConnectionState with a device address; a Connected state makes an
 * AggregateCarConnectionEvent count as car-connected.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.datasources.bluetooth.BluetoothConnectionState
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class BluetoothEvent(
    override val time: DdTime,
    val state: BluetoothConnectionState,
    val macAddress: String
) : Event2()

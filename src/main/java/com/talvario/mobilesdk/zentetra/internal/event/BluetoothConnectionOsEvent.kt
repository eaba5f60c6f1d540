/*
 * Holds one Bluetooth connection report as an action string, integer state, bond and class codes,
 * and a device address.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.util.DdTime

internal data class BluetoothConnectionOsEvent(
    override val time: DdTime,
    val connectionAction: String,
    val connectionState: Int,
    val bondState: Int,
    val deviceClass: Int,
    val macAddress: String
) : Event2()

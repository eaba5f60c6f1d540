package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.util.DdTime

/**
 * Aggregation of car connection related events.
 */
data class AggregateCarConnectionEvent(
    override val time: DdTime,
    val carConnectionEvent: CarConnectionEvent,
    val uiModeEvent: UiModeEvent,
    val bluetoothEvent: BluetoothEvent
) : Event2()

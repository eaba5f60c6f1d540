package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.datasources.bluetooth.BluetoothConnectionState
import com.talvario.mobilesdk.zentetra.internal.datasources.car.isConnected
import com.talvario.mobilesdk.zentetra.internal.monitors.uimode.UiMode
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChange
import com.talvario.mobilesdk.zentetra.internal.statemachine.StateChangeReason

import kotlin.time.Duration

import kotlinx.coroutines.flow.Flow

internal fun Flow<Event2>.after(stateChange: StateChange): Flow<Event2> {
    return AfterDurationFilterFlow(this, stateChange.time, stateChange.overlap)
}

/**
 * Extracts either a [LocationEvent] or a [GeofenceBreakEvent] into a [LocationEvent].
 */
internal fun Event2.toAggregate() : LocationEvent? {
    // A geofence break keeps its own time and uses its triggering location. Other events give
    // null.
    return when(this) {
        is LocationEvent -> this
        is GeofenceBreakEvent -> LocationEvent(time, triggeringLocation)
        else -> null
    }
}

internal fun AggregateCarConnectionEvent.toStateChangeReason(): StateChangeReason? {
    // First match wins: car connection, then UI mode, then Bluetooth.
    return when {
        carConnectionEvent.connectionType.isConnected -> StateChangeReason.CarConnection
        uiModeEvent.uiMode == UiMode.Car -> StateChangeReason.UiModeCar
        bluetoothEvent.state == BluetoothConnectionState.Connected -> StateChangeReason.BluetoothConnect
        else -> null
    }
}

internal fun AggregateCarConnectionEvent.isCarConnected(): Boolean {
    return carConnectionEvent.connectionType.isConnected
            || uiModeEvent.uiMode == UiMode.Car
            || bluetoothEvent.state == BluetoothConnectionState.Connected
}

/**
 * Walks newest to oldest, so the newest event is always kept, and output returns oldest first.
 * Each event is compared with the last kept one. With times 0, 4, 8, 10 and a period of 5, 4 and
 * 10 survive. Empty input gives empty output.
 */
internal fun <T : Event2> List<T>.sampled(samplePeriod: Duration): List<T> {
    val sampled = mutableListOf<T>()
    var previous: T? = null
    for(current in this.asReversed()) {
        if (previous == null || previous.time.durationSince(current.time) >= samplePeriod) {
            sampled.add(current)
            previous = current
        }
    }
    return sampled.reversed()
}

/** [toStateChangeReason] under the name the idle state calls it. */
internal fun AggregateCarConnectionEvent.carConnectionReason(): StateChangeReason? = toStateChangeReason()

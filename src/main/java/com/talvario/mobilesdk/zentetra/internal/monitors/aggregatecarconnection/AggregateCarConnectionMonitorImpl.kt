/*
 * Merges the latest car connection, UI mode and Bluetooth events into one
 * AggregateCarConnectionEvent held in a StateFlow. A new aggregate is built whenever any of the
 * three sources emits. Its time is the newest of the three event times.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection

import com.talvario.mobilesdk.zentetra.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.zentetra.internal.event.BluetoothEvent
import com.talvario.mobilesdk.zentetra.internal.event.CarConnectionEvent
import com.talvario.mobilesdk.zentetra.internal.event.Event
import com.talvario.mobilesdk.zentetra.internal.event.UiModeEvent
import com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth.BluetoothMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.carconnection.CarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.uimode.UiModeMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class AggregateCarConnectionMonitorImpl(
    carConnectionMonitor: CarConnectionMonitor,
    uiModeMonitor: UiModeMonitor,
    bluetoothMonitor: BluetoothMonitor,
    scope: CoroutineScope
) : AggregateCarConnectionMonitor {

    /**
     * Inside the lambda, the call to combine resolves to the companion helper, not to the flow
     * combine. The initial value is built from each source's current value, so the state is set
     * before the first combined emission. Eagerly starts collecting at construction.
     */
    private val state = combine(
        carConnectionMonitor.state,
        uiModeMonitor.state,
        bluetoothMonitor.events
    ) { carConnectionState, uiModeState, bluetoothState ->
        combine(carConnectionState, uiModeState, bluetoothState)
    }.stateIn(
        scope = scope,
        started = SharingStarted.Eagerly,
        combine(
            carConnectionMonitor.state.value,
            uiModeMonitor.state.value,
            bluetoothMonitor.events.value
        )
    )

    override val carConnectionState: StateFlow<AggregateCarConnectionEvent> get() = state

    companion object {
        /**
         * For example, a car connection event at 10, a UI mode event at 25 and a Bluetooth event
         * at 17 give an aggregate time of 25.
         */
        private fun combine(
            carConnectionEvent: CarConnectionEvent,
            uiModeEvent: UiModeEvent,
            bluetoothEvent: BluetoothEvent
        ): AggregateCarConnectionEvent = AggregateCarConnectionEvent(
            time = listOf<Event>(carConnectionEvent, uiModeEvent, bluetoothEvent).maxOf { it.time },
            carConnectionEvent, uiModeEvent, bluetoothEvent
        )
    }
}

/*
 * Monitor used when aggregate car connection monitoring is disabled: it takes no event flow and
 * exposes one fixed aggregate event.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection

import app.zentetra.wiring.toSharedFlow
import com.talvario.mobilesdk.zentetra.internal.datasources.bluetooth.BluetoothConnectionState
import com.talvario.mobilesdk.zentetra.internal.datasources.car.CarConnectionType
import com.talvario.mobilesdk.zentetra.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.zentetra.internal.event.BluetoothEvent
import com.talvario.mobilesdk.zentetra.internal.event.CarConnectionEvent
import com.talvario.mobilesdk.zentetra.internal.event.UiModeEvent
import com.talvario.mobilesdk.zentetra.internal.monitors.uimode.UiMode
import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.StateFlow

internal class DisabledAggregateCarConnectionMonitor : AggregateCarConnectionMonitor {
    /**
     * Every part of the event uses DdTime.ZERO and an Unknown state. The aggregate time is also
     * set to DdTime.ZERO here rather than computed as in AggregateCarConnectionMonitorImpl, so
     * readers get no car, UI mode or Bluetooth information.
     */
    private val state = toSharedFlow(
        AggregateCarConnectionEvent(
            DdTime.ZERO,
            CarConnectionEvent(DdTime.ZERO, CarConnectionType.Unknown),
            UiModeEvent(DdTime.ZERO, UiMode.Unknown),
            BluetoothEvent(DdTime.ZERO, BluetoothConnectionState.Unknown, "")
        )
    )

    override val carConnectionState: StateFlow<AggregateCarConnectionEvent> get() = state
}

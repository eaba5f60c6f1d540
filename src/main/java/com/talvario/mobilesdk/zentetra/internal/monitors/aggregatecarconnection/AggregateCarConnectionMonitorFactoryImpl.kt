/*
 * Builds the aggregate car connection monitor from three sub-monitor factories and picks a live or
 * a disabled monitor from the config. When enabled, all three sub-monitors are created over the
 * same scope and event flow. They are then handed to AggregateCarConnectionMonitorImpl, which
 * combines their states.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection

import com.talvario.mobilesdk.zentetra.internal.event.Event
import com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth.BluetoothMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.carconnection.CarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.uimode.UiModeMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class AggregateCarConnectionMonitorFactoryImpl(
    private val carConnectionMonitor: CarConnectionMonitor.Factory,
    private val uiModeMonitor: UiModeMonitor.Factory,
    private val bluetoothMonitor: BluetoothMonitor.Factory,
) : AggregateCarConnectionMonitor.AggregateCarConnectionMonitorFactory {
    override fun create(
        scope: CoroutineScope,
        events: Flow<Event>,
        config: AggregateCarConnectionMonitor.Config
    ): AggregateCarConnectionMonitor {
        // When disabled, no sub-monitor is created, so none of them starts work in scope and their
        // configs are ignored.
        return if (config.enabled){
            val carConnectionMonitor = this.carConnectionMonitor.create(events = events, scope = scope, config = config.carConnectionMonitorConfig)

            val uiModeMonitor = this.uiModeMonitor.create(scope = scope, events = events, config = config.uiModeMonitorConfig)
            val bluetoothMonitor = this.bluetoothMonitor.create(events = events, scope = scope, config = config.bluetoothMonitorConfig)

            // Receives the same scope that was given to the sub-monitors, so cancelling that scope
            // stops the combined state as well.
            AggregateCarConnectionMonitorImpl(
                carConnectionMonitor = carConnectionMonitor,
                uiModeMonitor = uiModeMonitor,
                bluetoothMonitor = bluetoothMonitor,
                scope = scope
            )
        } else {
            DisabledAggregateCarConnectionMonitor()
        }
    }
}

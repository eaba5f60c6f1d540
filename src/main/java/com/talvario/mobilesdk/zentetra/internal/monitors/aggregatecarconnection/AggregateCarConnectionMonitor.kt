/*
 * Declares the car connection monitor that merges car connection, UI mode and Bluetooth readings
 * into one AggregateCarConnectionEvent, along with its config and factory. Config turns the whole
 * monitor on or off and carries one config for each sub-monitor. The factory takes the scope and
 * the event flow that the sub-monitors read from.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.aggregatecarconnection

import com.talvario.mobilesdk.zentetra.internal.event.AggregateCarConnectionEvent
import com.talvario.mobilesdk.zentetra.internal.event.Event
import com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth.BluetoothMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.carconnection.CarConnectionMonitor
import com.talvario.mobilesdk.zentetra.internal.monitors.uimode.UiModeMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface AggregateCarConnectionMonitor {
    val carConnectionState: StateFlow<AggregateCarConnectionEvent>

    /** The monitor's current belief as the states read it: [carConnectionState]. */
    fun flow(): StateFlow<AggregateCarConnectionEvent> = carConnectionState

    /**
     * When enabled is false, AggregateCarConnectionMonitorFactoryImpl does not read the three
     * sub-monitor configs at all.
     */
    data class Config(
        val enabled: Boolean,
        val carConnectionMonitorConfig: CarConnectionMonitor.Config,
        val uiModeMonitorConfig: UiModeMonitor.Config,
        val bluetoothMonitorConfig: BluetoothMonitor.Config
    ) {
        companion object {
            /**
             * Enabled, with the default car connection config and with the UI mode and Bluetooth
             * monitors switched on.
             */
            val DEFAULT = Config(
                enabled = true,
                carConnectionMonitorConfig = CarConnectionMonitor.Config.DEFAULT,
                uiModeMonitorConfig = UiModeMonitor.Config.ENABLED,
                bluetoothMonitorConfig = BluetoothMonitor.Config.ENABLED
            )
        }
    }

    fun interface AggregateCarConnectionMonitorFactory {
        fun create(
            scope: CoroutineScope,
            events: Flow<Event>,
            config: Config
        ): AggregateCarConnectionMonitor
    }
}

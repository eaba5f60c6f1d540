/*
 * Picks the monitor implementation from Config.enabled: true builds one that maps detector events,
 * and false gives one that stays at the shared initial event.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.bluetooth

import com.talvario.mobilesdk.zentetra.internal.event.DetectorEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class BluetoothMonitorFactoryImpl : BluetoothMonitor.Factory {
    override fun create(events: Flow<DetectorEvent>, scope: CoroutineScope, config: BluetoothMonitor.Config): BluetoothMonitor {
        return when (config.enabled) {
            true -> BluetoothMonitorImpl(events, scope)
            else -> DisabledBluetoothMonitor()
        }
    }
}

/*
 * For each configuration map it receives, reads the Bluetooth monitor setting, logs it, and sets
 * the BluetoothBroadcastReceiver component's enabled state to match.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait

import com.talvario.mobilesdk.zentetra.internal.datasources.bluetooth.BluetoothBroadcastReceiver
import com.talvario.mobilesdk.zentetra.internal.util.parseAggregateCarConnection
import kotlinx.coroutines.flow.FlowCollector

internal class BluetoothEnabledCollector(
    val stage: InitWaitStageImpl,
) : FlowCollector<Map<String, Any>> {
    override suspend fun emit(value: Map<String, Any>) {
        val bluetoothConfig = value.parseAggregateCarConnection().bluetoothMonitorConfig
        stage.logger.info(
            "Enabling dynamic components",
            mapOf("bluetooth" to bluetoothConfig.enabled.toString()),
        )

        // Uses the stage's logger and componentEnabler. A repeated identical map makes the same
        // call again, because nothing here filters duplicates.
        stage.componentEnabler.setComponentEnabled(
            BluetoothBroadcastReceiver::class.java.name,
            bluetoothConfig.enabled,
        )
    }
}

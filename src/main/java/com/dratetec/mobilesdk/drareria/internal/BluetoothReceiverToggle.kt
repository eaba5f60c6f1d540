package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.f_2
import kotlinx.coroutines.flow.combine
import app.sensor.PackageInfoCollector
import sensor.TransformedFlow

class BluetoothReceiverToggle(val collector: PackageInfoCollector) {

    public suspend fun run() {
        // Configuration and the recording state requested under this manager's name are joined by
        // BluetoothStateCombiner; enableBluetoothConnectivityReceiver receives the outcome.
        f_2.j(
            f_2.p(
                combine(
                    TransformedFlow(this.collector.sdkConfiguration.configurationFlow(), 3),
                    TransformedFlow(
                        this.collector.recordingManager.stateFlow(
                            "WakeupBluetoothConnectivityManager"
                        ), 0
                    ),
                    BluetoothStateCombiner(3, null)
                )
            ),
            collector::enableBluetoothConnectivityReceiver
        )
    }
}

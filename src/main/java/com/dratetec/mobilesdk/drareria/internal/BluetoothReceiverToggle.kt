/*
 * Drives the Bluetooth connectivity receiver from configuration and recording state: two wrapped
 * flows are merged by BluetoothStateCombiner, repeated values are dropped, and each remaining
 * value goes to enableBluetoothConnectivityReceiver.
 */
package com.dratetec.mobilesdk.drareria.internal

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import app.sensor.PackageInfoCollector
import sensor.TransformedFlow

class BluetoothReceiverToggle(val collector: PackageInfoCollector) {

    public suspend fun run() {
        // collectLatest cancels an enable call that is still running as soon as a newer combined
        // value arrives.
        combine(
            TransformedFlow(this.collector.sdkConfiguration.configurationFlow(), 3),
            TransformedFlow(
                this.collector.recordingManager.stateFlow(
                    "WakeupBluetoothConnectivityManager"
                ), 0
            ),
            BluetoothStateCombiner(3, null)
        ).distinctUntilChanged().collectLatest(collector::enableBluetoothConnectivityReceiver)
    }
}

/*
 * Listens for headset and A2DP connection-state broadcasts and logs each one, waking the sensor
 * source with BLUETOOTH_CONNECT only when the new state is connected; a null intent or any other
 * action is only logged.
 */
package com.dratetec.mobilesdk.drareria.internal.wakeup

import android.annotation.SuppressLint
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.sensor.CompositeLogger
import app.sensor.MetadataDecoder
import com.dratetec.mobilesdk.drareria.internal.WakeupReason

internal class WakeupBluetoothConnectivityReceiver : BroadcastReceiver() {
    @SuppressLint("InlinedApi")
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            // Both actions carry their state in BluetoothProfile.EXTRA_STATE, so one branch serves
            // both; matching a non-null action also proves the intent is not null.
            BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED -> {

                // The default -1 marks a missing extra; it never equals STATE_CONNECTED, so such
                // an intent is logged but wakes nothing.
                val state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)
                CompositeLogger.logError(
                    "WakeupBluetoothConnectivityReceiver",
                    "WakeupBluetoothConnectivityReceiver receive intent",
                    mapOf("action" to intent.action.toString(), "state" to state.toString()),
                    null
                )
                // Connecting, disconnecting and disconnected states get only the log above.
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    CompositeLogger.logError(
                        "WakeupBluetoothConnectivityReceiver",
                        "WakeupBluetoothConnectivityReceiver bluetooth connected",
                        emptyMap(),
                        null
                    )
                    MetadataDecoder.currentSource?.sensorSource?.trigger(WakeupReason.BLUETOOTH_CONNECT)
                }
            }

            else -> CompositeLogger.logInfo(
                "WakeupBluetoothConnectivityReceiver",
                "WakeupBluetoothConnectivityReceiver receives unexpected intent",
                emptyMap(),
                null
            )
        }
    }
}

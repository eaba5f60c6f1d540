package com.talvario.sdk

import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context

/**
 * Whether a Bluetooth audio device (hands-free or media) is connected to the phone; refresh reads
 * it again and logs a change. Written from its caller, BatteryChargingWorker, which refreshes it
 * while the phone charges.
 */
class DistractionBtMonitor private constructor(private val context: Context) {
    private var audioConnected: Boolean? = null

    @Synchronized
    fun refresh() {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        val connected = try {
            adapter != null && (adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED ||
                adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED)
        } catch (e: SecurityException) {
            false
        }
        if (connected != audioConnected) CLog.i(TAG, "Bluetooth audio connected=$connected")
        audioConnected = connected
    }

    companion object {
        private const val TAG = "DistractionBtMonitor"
        private var instance: DistractionBtMonitor? = null

        @JvmStatic
        @Synchronized
        fun get(context: Context): DistractionBtMonitor =
            instance ?: DistractionBtMonitor(context.applicationContext ?: context).also { instance = it }
    }
}

package com.talvario.sdk

import android.annotation.SuppressLint
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.talvario.sdk.util.TagUtils

/**
 * Whether the phone is connected to a Bluetooth audio device (hands-free calls count apart in
 * the distraction rules). Written from its caller, BatteryChargingWorker: [refresh] reads the
 * connection state again; without the adapter or the permission it counts as not connected.
 */
class DistractionBtMonitor private constructor(private val context: Context) {
    @Volatile
    var isAudioConnected: Boolean = false
        private set

    @SuppressLint("MissingPermission")
    fun refresh() {
        isAudioConnected = try {
            val adapter = TagUtils.getCmtBluetoothAdapter(context)
            adapter != null && (
                adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED ||
                    adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED
                )
        } catch (e: SecurityException) {
            false
        }
        CLog.v(TAG, "refresh audioConnected=$isAudioConnected")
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

package compat

import android.bluetooth.BluetoothDevice
import android.content.Intent

/** The device a Bluetooth broadcast names, read with the typed extra call of API 33 and later. */
object IntentHelper {
    fun getBluetoothDevice(intent: Intent): BluetoothDevice? =
        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
}

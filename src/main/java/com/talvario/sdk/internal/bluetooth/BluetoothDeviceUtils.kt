/*
 * Reads Bluetooth state and swallows SecurityException: the bonded-device MAC set (lowercased with
 * Locale.US, empty when permission is denied) and a check for car-audio or handsfree device
 * classes (false when denied). BLUETOOTH_MAC_PREFIX_LENGTH is used by both the tuple factory and
 * the vehicle MAC classifier.
 */
package com.talvario.sdk.internal.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import java.util.HashSet
import java.util.Locale

internal object BluetoothDeviceUtils {
    const val BLUETOOTH_MAC_PREFIX_LENGTH = 8

    @JvmStatic
    fun BluetoothAdapter.getPairedMacs(): Set<String> {
        return try {
            // Reading bondedDevices can throw SecurityException without the Bluetooth permission;
            // the catch below turns that into an empty set.
            val devices = bondedDevices
            val res = HashSet<String>()
            if (!devices.isEmpty()) {
                for (device in devices) {
                    res.add(device.address.lowercase(Locale.US))
                }
            }
            res
        } catch (e: SecurityException) {
            setOf()
        }
    }


    /**
     * Return true if the Bluetooth device class reports that it is a Car Audio or Handsfree device
     */
    @JvmStatic
    fun BluetoothDevice.isKnownVehicleDeviceClass(): Boolean {
        try {
            val deviceClass = this.bluetoothClass.deviceClass
            if (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO ||  // 0x420
                deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE) /* 0x408 */ return true
        } catch (e: SecurityException) {
        }
        return false
    }
}

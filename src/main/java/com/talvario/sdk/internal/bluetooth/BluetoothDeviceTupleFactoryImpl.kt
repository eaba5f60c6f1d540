/*
 * Builds a BluetoothDeviceTuple that describes a Bluetooth device for a given profile id. The set
 * of bonded MAC addresses is read once, at construction, so a device paired later reports isPaired
 * false for the rest of this instance's life. Inside create the MAC is lowercased before every
 * lookup, and it enters the tuple only as a short hash and an 8-character prefix. The device name
 * is hashed when the configuration asks for it. Android class and profile constants are mapped
 * onto the tuple's own enums, and anything unmapped becomes UNKNOWN.
 */
package com.talvario.sdk.internal.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import com.talvario.sdk.InternalConfiguration
import com.talvario.sdk.internal.bluetooth.BluetoothDeviceUtils.getPairedMacs
import com.talvario.sdk.internal.bluetooth.BluetoothDeviceUtils.isKnownVehicleDeviceClass
import com.talvario.sdk.tuple.BluetoothDeviceTuple
import com.talvario.sdk.tuple.BluetoothDeviceTuple.BtProfile
import com.talvario.sdk.tuple.BluetoothDeviceTuple.DeviceClass
import com.talvario.sdk.util.StringUtils
import java.util.Locale

internal class BluetoothDeviceTupleFactoryImpl (
    private val internalConfiguration: InternalConfiguration,
    private val vehicleMacAddressClassifier: VehicleMacAddressClassifier,
    bluetoothAdapter: BluetoothAdapter,
) : BluetoothDeviceTupleFactory {
    /**
     * Snapshot taken once; it is empty if the adapter threw SecurityException inside
     * getPairedMacs.
     */
    private val pairedMacs = bluetoothAdapter.getPairedMacs()

    /**
     * Hashes with StringUtils.hash, then shortens the result to SHORT_HASH_LENGTH characters;
     * falls back to empty text when the shortening returns null.
     */
    private fun shortHash(s: String): String =
        StringUtils.getShortenedString(StringUtils.hash(s), SHORT_HASH_LENGTH) ?: ""

    /**
     * Only the major class is mapped; any major value not listed here becomes UNKNOWN.
     */
    private fun BluetoothClass.toDeviceClass(): DeviceClass = when (majorDeviceClass) {
        BluetoothClass.Device.Major.COMPUTER -> DeviceClass.COMPUTER
        BluetoothClass.Device.Major.PHONE -> DeviceClass.PHONE
        BluetoothClass.Device.Major.NETWORKING -> DeviceClass.NETWORKING
        BluetoothClass.Device.Major.AUDIO_VIDEO -> DeviceClass.AUDIO_VIDEO
        BluetoothClass.Device.Major.PERIPHERAL -> DeviceClass.PERIPHERAL
        BluetoothClass.Device.Major.IMAGING -> DeviceClass.IMAGING
        BluetoothClass.Device.Major.WEARABLE -> DeviceClass.WEARABLE
        BluetoothClass.Device.Major.TOY -> DeviceClass.TOY
        BluetoothClass.Device.Major.HEALTH -> DeviceClass.HEALTH
        BluetoothClass.Device.Major.UNCATEGORIZED -> DeviceClass.UNCATEGORIZED
        BluetoothClass.Device.Major.MISC -> DeviceClass.MISC
        else -> DeviceClass.UNKNOWN
    }

    @SuppressLint("MissingPermission")
    override fun create(device: BluetoothDevice, profile: Int): BluetoothDeviceTuple {
        // Lowercased with Locale.US so it matches the lowercased paired set whatever the device
        // locale.
        val mac = device.address.lowercase(Locale.US)
        return BluetoothDeviceTuple (
            deviceClassMajor = device.bluetoothClass.toDeviceClass(),
            deviceClass = device.bluetoothClass.deviceClass,
            isPaired = pairedMacs.contains(mac),
            macPrefix = shortHash(mac),
            deviceName = deviceName(device),
            profile = profile.toBtProfile(),
            deviceAlias = device.alias,
            macShort = mac.take(BluetoothDeviceUtils.BLUETOOTH_MAC_PREFIX_LENGTH),
            isKnownVehicleDeviceClass = device.isKnownVehicleDeviceClass(),
            isKnownVehicleMacAddress = vehicleMacAddressClassifier.isKnownVehicleMacAddress (mac)
        )
    }

    private fun deviceName (device: BluetoothDevice): String? {
        val name = device.name
        // The name is hashed only when it is non-null and the configuration asks for it; otherwise
        // it is returned as is, including null.
        return if (name != null && internalConfiguration.isBluetoothDeviceNameHashed()) {
            shortHash(name)
        } else {
            name
        }
    }

    companion object {
        private const val SHORT_HASH_LENGTH = 16
    }
}

/**
 * Maps a BluetoothProfile id to BtProfile; any id not listed becomes UNKNOWN.
 */
private fun Int.toBtProfile(): BtProfile {
    return when (this) {
        BluetoothProfile.HEADSET -> BtProfile.HEADSET
        BluetoothProfile.A2DP -> BtProfile.A2DP
        BluetoothProfile.HEALTH -> BtProfile.HEALTH
        BluetoothProfile.GATT -> BtProfile.GATT
        BluetoothProfile.GATT_SERVER -> BtProfile.GATT_SERVER
        BluetoothProfile.SAP -> BtProfile.SAP
        BluetoothProfile.HEARING_AID -> BtProfile.HEARING_AID
        BluetoothProfile.HID_DEVICE -> BtProfile.HID_DEVICE
        28 -> BtProfile.HAP_CLIENT
        22 -> BtProfile.LE_AUDIO
        else -> BtProfile.UNKNOWN
    }

}

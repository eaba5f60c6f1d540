/*
 * Answers only from the stored address. Both connectGatt variants return null, the Bluetooth class
 * is null, the name equals the address, and the type is always LE.
 */
package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * A device of the Bluetooth shim, known by its MAC address alone; it offers no GATT connection.
 */
public class CmtBluetoothDeviceMock implements CmtBluetoothDevice {
    private final String address;

    public CmtBluetoothDeviceMock(String address) {
        this.address = address;
    }

    @Override
    public CmtBluetoothGatt connectGatt(Context context, boolean autoConnect, CmtBluetoothGattCallback callback) {
        // Callers must handle a null connection; the given callback is never used.
        return null;
    }

    @Override
    public CmtBluetoothGatt connectGatt(Context context, boolean autoConnect, CmtBluetoothGattCallback callback,
                                        int transport) {
        return null;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public BluetoothClass getBluetoothClass() {
        return null;
    }

    @Override
    public String getName() {
        // The name repeats the address, so the name is non-null whenever the address is.
        return address;
    }

    @Override
    public int getType() {
        return BluetoothDevice.DEVICE_TYPE_LE;
    }
}

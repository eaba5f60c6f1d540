/*
 * Abstract base whose event methods are all empty, so a subclass overrides only the events it
 * uses. Each method takes the Cmt connection wrapper together with the platform's characteristic
 * or descriptor types.
 */
package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * Receives GATT events with the connection as a {@link CmtBluetoothGatt}; like the platform's
 * BluetoothGattCallback, every event does nothing unless overridden.
 */
public abstract class CmtBluetoothGattCallback {
    /**
     * Unlike the read and write events, a change event carries no status.
     */
    public void onCharacteristicChanged(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    }

    public void onCharacteristicRead(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                     int status) {
    }

    public void onCharacteristicWrite(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                      int status) {
    }

    /**
     * Carries both a status and the new state as plain ints.
     */
    public void onConnectionStateChange(CmtBluetoothGatt gatt, int status, int newState) {
    }

    public void onDescriptorWrite(CmtBluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    public void onReadRemoteRssi(CmtBluetoothGatt gatt, int rssi, int status) {
    }

    public void onServicesDiscovered(CmtBluetoothGatt gatt, int status) {
    }
}

/*
 * Holds one platform BluetoothGatt behind the empty CmtBluetoothGatt interface; it exposes no
 * operations.
 */
package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothGatt;

/**
 * Wraps one platform GATT connection.
 */
public class CmtBluetoothGattImpl implements CmtBluetoothGatt {
    private final BluetoothGatt gatt;

    public CmtBluetoothGattImpl(BluetoothGatt gatt) {
        this.gatt = gatt;
    }
}

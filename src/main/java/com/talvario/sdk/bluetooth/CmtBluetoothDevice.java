/*
 * Device interface through which real platform devices and the shim's mock devices are used alike;
 * connectGatt comes with and without a transport argument.
 */
package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothClass;
import android.content.Context;

/**
 * The SDK's view of {@link android.bluetooth.BluetoothDevice}. Written from its implementations.
 */
public interface CmtBluetoothDevice {
    CmtBluetoothGatt connectGatt(Context context, boolean autoConnect, CmtBluetoothGattCallback callback);

    CmtBluetoothGatt connectGatt(Context context, boolean autoConnect, CmtBluetoothGattCallback callback,
                                 int transport);

    String getAddress();

    BluetoothClass getBluetoothClass();

    String getName();

    int getType();
}

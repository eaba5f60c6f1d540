package com.talvario.sdk.bluetooth;

/**
 * The SDK's view of {@link android.bluetooth.BluetoothGatt}, a real connection or a mock. No
 * member of it is called in the code; written from its implementations.
 */
public interface CmtBluetoothGatt {
}

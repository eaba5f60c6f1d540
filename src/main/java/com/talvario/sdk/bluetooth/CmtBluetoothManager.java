package com.talvario.sdk.bluetooth;

/**
 * The SDK's view of {@link android.bluetooth.BluetoothManager}: a real one or a mock, chosen by
 * {@link CmtBluetoothProvider}. Written from its callers.
 */
public interface CmtBluetoothManager {
    CmtBluetoothAdapter getAdapter();
}

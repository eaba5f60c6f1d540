package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

/**
 * Wraps the platform manager; a device without Bluetooth has no adapter and gives null.
 */
public class CmtBluetoothManagerImpl implements CmtBluetoothManager {
    private final BluetoothManager manager;

    public CmtBluetoothManagerImpl(BluetoothManager manager) {
        this.manager = manager;
    }

    @Override
    public CmtBluetoothAdapter getAdapter() {
        BluetoothAdapter adapter = manager.getAdapter();
        return adapter != null ? new CmtBluetoothAdapterImpl(adapter) : null;
    }
}

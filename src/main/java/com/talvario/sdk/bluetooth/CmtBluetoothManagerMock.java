package com.talvario.sdk.bluetooth;

import android.content.Context;

/**
 * The mock manager: one adapter that talks to the Bluetooth shim.
 */
public class CmtBluetoothManagerMock implements CmtBluetoothManager {
    private final CmtBluetoothAdapter adapter;

    public CmtBluetoothManagerMock(Context context) {
        adapter = new CmtBluetoothAdapterMock(context);
    }

    @Override
    public CmtBluetoothAdapter getAdapter() {
        return adapter;
    }
}

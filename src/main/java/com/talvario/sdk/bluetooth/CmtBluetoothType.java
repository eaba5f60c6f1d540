package com.talvario.sdk.bluetooth;

/**
 * Which Bluetooth layer {@link CmtBluetoothProvider} builds: the platform's or the socket mock.
 */
public enum CmtBluetoothType {
    REAL,
    MOCK
}

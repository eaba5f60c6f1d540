package com.talvario.sdk.bluetooth;

/**
 * One LE scan result: the device, its signal strength and its advertisement.
 */
public interface CmtScanResult {
    CmtBluetoothDevice getDevice();

    int getRssi();

    CmtScanRecord getScanRecord();
}

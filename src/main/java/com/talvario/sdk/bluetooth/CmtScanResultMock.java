/*
 * Copies only serializable parts of any scan result: the record's bytes into a mock record, the
 * rssi, and the device's address. getDevice rebuilds a mock device from that address.
 */
package com.talvario.sdk.bluetooth;

import java.io.Serializable;

/**
 * A scan result the Bluetooth shim sent; Serializable so it travels as an intent extra.
 */
public class CmtScanResultMock implements CmtScanResult, Serializable {
    private final CmtScanRecordMock record;
    private final int rssi;
    private final String address;

    public CmtScanResultMock(CmtScanRecord record, int rssi, CmtBluetoothDevice device) {
        // A null record or device throws here.
        this.record = new CmtScanRecordMock(record.getBytes());
        this.rssi = rssi;
        this.address = device.getAddress();
    }

    @Override
    public CmtBluetoothDevice getDevice() {
        return new CmtBluetoothDeviceMock(address);
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public CmtScanRecord getScanRecord() {
        return record;
    }
}

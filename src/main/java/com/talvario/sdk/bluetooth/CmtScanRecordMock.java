/*
 * Keeps the given byte array as it is and returns that same array, so callers share it.
 */
package com.talvario.sdk.bluetooth;

import java.io.Serializable;

/** An advertisement the Bluetooth shim sent. */
public class CmtScanRecordMock implements CmtScanRecord, Serializable {
    private final byte[] bytes;

    public CmtScanRecordMock(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }
}

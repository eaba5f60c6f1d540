package com.talvario.sdk.bluetooth;

/**
 * The advertisement of an LE scan result.
 */
public interface CmtScanRecord {
    byte[] getBytes();
}

package com.talvario.sdk.bluetooth;

/**
 * Receives LE scan results as {@link CmtScanResult}s, as the platform's ScanCallback does.
 */
public abstract class CmtScanCallback {
    public void onScanResult(int callbackType, CmtScanResult result) {
    }
}

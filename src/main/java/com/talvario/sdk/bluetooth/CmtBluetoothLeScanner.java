package com.talvario.sdk.bluetooth;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

/**
 * The SDK's view of {@link android.bluetooth.le.BluetoothLeScanner}. startScan with an intent
 * returns 0 when started, as the platform does. Written from its implementations and callers.
 */
public interface CmtBluetoothLeScanner {
    int startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent);

    void stopScan(PendingIntent intent);

    void startScan(List<ScanFilter> filters, ScanSettings settings, CmtScanCallback callback);

    void stopScan(CmtScanCallback callback);
}

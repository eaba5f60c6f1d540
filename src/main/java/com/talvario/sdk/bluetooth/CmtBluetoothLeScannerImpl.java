package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

/**
 * Wraps the platform LE scanner; results reach the PendingIntent directly from the platform.
 */
@SuppressLint("MissingPermission")
public class CmtBluetoothLeScannerImpl implements CmtBluetoothLeScanner {
    private final BluetoothLeScanner scanner;

    public CmtBluetoothLeScannerImpl(BluetoothLeScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public int startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
        return scanner.startScan(filters, settings, callbackIntent);
    }

    @Override
    public void stopScan(PendingIntent intent) {
        scanner.stopScan(intent);
    }
}

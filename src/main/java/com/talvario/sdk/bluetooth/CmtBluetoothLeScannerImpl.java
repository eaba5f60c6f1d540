/*
 * Adapts the platform LE scanner. PendingIntent scans pass straight through. Callback scans go
 * through a platform ScanCallback relay that wraps each result as it is read. The relay map ties
 * each Cmt callback to its relay, so stopScan can give the platform the same object it started
 * with.
 */
package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps the platform LE scanner; results reach the PendingIntent directly from the platform.
 */
@SuppressLint("MissingPermission")
public class CmtBluetoothLeScannerImpl implements CmtBluetoothLeScanner {
    private final BluetoothLeScanner scanner;
    /** The platform callback relaying to each Cmt callback, kept until stopScan. */
    private final Map<CmtScanCallback, ScanCallback> relays = new ConcurrentHashMap<>();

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

    @Override
    public void startScan(List<ScanFilter> filters, ScanSettings settings, CmtScanCallback callback) {
        // Only onScanResult is relayed; batch results and scan failures reach the relay's default
        // methods, which do nothing.
        ScanCallback relay = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                callback.onScanResult(callbackType, wrap(result));
            }
        };
        // Stored before starting. A start failure reaches only the relay's onScanFailed, so the
        // entry stays until stopScan.
        relays.put(callback, relay);
        scanner.startScan(filters, settings, relay);
    }

    @Override
    public void stopScan(CmtScanCallback callback) {
        ScanCallback relay = relays.remove(callback);
        if (relay != null) {
            scanner.stopScan(relay);
        }
    }

    /**
     * The wrapper reads the platform result on each getter call; getDevice builds a new device
     * wrapper every time.
     */
    private static CmtScanResult wrap(ScanResult result) {
        return new CmtScanResult() {
            @Override
            public CmtBluetoothDevice getDevice() {
                return new CmtBluetoothDeviceImpl(result.getDevice());
            }

            @Override
            public int getRssi() {
                return result.getRssi();
            }

            @Override
            public CmtScanRecord getScanRecord() {
                // The method reference makes the record's getBytes serve as the CmtScanRecord; a
                // result without a scan record gives null.
                return result.getScanRecord() != null ? result.getScanRecord()::getBytes : null;
            }
        };
    }
}

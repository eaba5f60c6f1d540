package com.talvario.sdk.bluetooth;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CmtBluetoothLeScannerMock implements CmtBluetoothLeScanner {


    /**
     * Connections for callback-based scans, one per callback; keys are used to reject duplicates
     * and to find the connection to stop.
     */
    private final ConcurrentHashMap<CmtScanCallback, BtShimSocketConnection> scanCallbacks;
    private final Context context;

    /**
     * The single PendingIntent scan connection; it is null when no intent scan is active.
     */
    private BtShimSocketConnection connection;

    public CmtBluetoothLeScannerMock(Context context) {
        scanCallbacks = new ConcurrentHashMap<>();
        this.context = context;
    }


    @Override
    public int startScan(List<ScanFilter> filters, ScanSettings settings,
                         PendingIntent callbackIntent) {
        // 2: no intent given, 1: already scanning, 0: started
        if (callbackIntent == null) {
            // The null check comes first, so a null intent returns 2 even while an intent scan is
            // running.
            return 2;
        }
        if (connection != null) {
            return 1;
        }
        connection = new BtShimSocketConnection(CmtBluetoothProvider.HOST, CmtBluetoothProvider.getBluetoothPort(),
                new IntentScanCallback(callbackIntent, context));
        // The result of connect is not checked; the field is already set, so this returns 0 and
        // later calls return 1 until stopScan(PendingIntent) clears it.
        connection.connect();
        return 0;
    }

    @Override
    public void stopScan(CmtScanCallback callback) {
        // A null or unknown callback is ignored silently.
        if (callback == null || !scanCallbacks.containsKey(callback)) return;
        BtShimSocketConnection connection = scanCallbacks.remove(callback);
        connection.disconnect();
    }

    @Override
    public void startScan(List<ScanFilter> filters, ScanSettings settings,
                          CmtScanCallback callback) {
        // A null settings value aborts the start, even though neither settings nor filters are
        // otherwise read here.
        if (callback == null || settings == null || scanCallbacks.containsKey(callback)) {
            return;
        }
        BtShimSocketConnection connection =
                new BtShimSocketConnection(CmtBluetoothProvider.HOST, CmtBluetoothProvider.getBluetoothPort(),
                        new ScanCallbackRelay(callback));
        connection.connect();
        // The callback is stored whatever connect returned.
        scanCallbacks.put(callback, connection);
    }

    @Override
    public void stopScan(PendingIntent intent) {
        // when using the intent as identifier
        // we should use the current active connection
        if (connection == null) {
            return;
        }
        // The intent argument is not compared with the one that started the scan; whichever intent
        // scan is active gets closed.
        connection.disconnect();
        connection = null;
    }

    public static class IntentScanCallback implements BtShimSocketConnection.BtSocketCallback {

        private final PendingIntent intent;
        private final Context context;

        public IntentScanCallback(PendingIntent intent, Context context) {
            this.intent = intent;
            this.context = context;
        }


        @Override
        public void onJSONReceived(JsonObject json) {
            if (BtJSONUtilKt.getTypeFromJson(json) != BtMessageType.BEACON) return;


            Intent intent = new Intent();
            // The cast requires the parsed result to be a CmtScanResultMock, which is then put
            // under SCAN_RESULT_MOCK_KEY so receivers can read it back.
            CmtScanResultMock scanResultMock =
                    (CmtScanResultMock) BtJSONUtilKt.getScanResultFromJson(json);
            // Put the scan result as extra.
            intent.putExtra(CmtBluetoothProvider.SCAN_RESULT_MOCK_KEY, scanResultMock);
            try {
                // The pending intent is fired with RESULT_OK and the new intent as fill-in; if it
                // was cancelled, this beacon is only logged and dropped.
                this.intent.send(context, Activity.RESULT_OK, intent);
            } catch (PendingIntent.CanceledException e) {
                Log.w("IntentScanHandler",
                        "onJSONReceived: PendingIntent is no longer allowing more intents to be " +
                                "sent through it");
            }
        }
    }

    public static class ScanCallbackRelay implements BtShimSocketConnection.BtSocketCallback {

        private final CmtScanCallback callback;

        public ScanCallbackRelay(CmtScanCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onJSONReceived(JsonObject json) {
            if (BtJSONUtilKt.getTypeFromJson(json) != BtMessageType.BEACON) return;
            final CmtScanResult scanResultFromJson = BtJSONUtilKt.getScanResultFromJson(json);
            // Each beacon is delivered with callback type 1, posted to the main looper so
            // onScanResult runs on the main thread.
            new Handler(Looper.getMainLooper()).post(
                    () -> deliver(1, scanResultFromJson));
        }

        private void deliver(final int callbackType, final CmtScanResult result) {
            callback.onScanResult(callbackType, result);
        }
    }
}

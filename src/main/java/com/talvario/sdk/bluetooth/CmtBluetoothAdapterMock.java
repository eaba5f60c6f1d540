package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mock adapter that relays beacon messages received over the socket shim to LE scan callbacks.
 */
public class CmtBluetoothAdapterMock implements CmtBluetoothAdapter {
    private final Context context;
    private final Object lock = new Object();
    /**
     * One open connection per registered callback; the presence of a key is how startLeScan
     * rejects a duplicate and how stopLeScan finds the connection to close.
     */
    private final ConcurrentHashMap<LeScanCallback, BtShimSocketConnection> connections;
    /**
     * Starts true and changes only through enable and disable, which log only on a real change and
     * return true either way.
     */
    private boolean enabled = true;

    private CmtBluetoothLeScanner leScanner;

    public CmtBluetoothAdapterMock(Context context) {
        this.context = context;
        connections = new ConcurrentHashMap<>();
    }

    @Override
    public void closeProfileProxy(int profile, BluetoothProfile proxy) {

    }

    @Override
    public boolean disable() {
        if (enabled) {
            Log.i("CmtBluetoothAdapterMock", "disable: mIsEnabled true -> false");
            enabled = false;
        }
        return true;
    }

    @Override
    public boolean enable() {
        if (!enabled) {
            Log.i("CmtBluetoothAdapterMock",
                    "enable: mIsEnabled false -> true");
            enabled = true;
        }
        return true;
    }

    @Override
    public CmtBluetoothLeScanner getBluetoothLeScanner() {
        // The lock keeps concurrent first calls from creating two scanners, so every caller gets
        // the same instance.
        synchronized (lock) {
            if (leScanner == null) {
                leScanner = new CmtBluetoothLeScannerMock(context);
            }
        }
        return leScanner;
    }

    @Override
    public Set<CmtBluetoothDevice> getBondedDevices() {
        return new HashSet<>();
    }

    @Override
    public int getProfileConnectionState(int profile) {
        return 0;
    }

    @Override
    public boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener listener, int profile) {


        return false;
    }

    @Override
    public CmtBluetoothDevice getRemoteDevice(String address) {
        return new CmtBluetoothDeviceMock(address);
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean startLeScan(LeScanCallback callback) {
        // A callback that is already scanning is refused without opening a second connection.
        if (connections.containsKey(callback)) {
            Log.w("CmtBluetoothAdapterMock",
                    "startLeScan: already started");
            return false;
        }
        BtShimSocketConnection connection = new BtShimSocketConnection(CmtBluetoothProvider.HOST,
                CmtBluetoothProvider.getBluetoothPort(), new LeScanCallbackRelay(callback));
        // When connect fails the callback is not stored, so a later startLeScan can retry and
        // stopLeScan only logs a warning.
        if (!connection.connect()) {
            return false;
        }
        connections.put(callback, connection);
        return true;
    }

    @Override
    public void stopLeScan(LeScanCallback callback) {
        if (!connections.containsKey(callback)) {
            Log.w("CmtBluetoothAdapterMock",
                    "stopLeScan: no scanning instance associated with the callback");
            return;
        }
        // The entry is removed before disconnecting, so the same callback can start a new scan
        // afterwards.
        BtShimSocketConnection connection = connections.remove(callback);
        connection.disconnect();
    }

    public static class LeScanCallbackRelay implements BtShimSocketConnection.BtSocketCallback {

        private final LeScanCallback mCallback;

        public LeScanCallbackRelay(LeScanCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onJSONReceived(JsonObject json) {
            // Any message that is not a beacon is ignored.
            if (BtJSONUtilKt.getTypeFromJson(json) != BtMessageType.BEACON) return;
            final CmtBluetoothDevice bluetoothDeviceFromJson =
                    BtJSONUtilKt.getBluetoothDeviceFromJson(json);
            final byte[] dataFromJson = BtJSONUtilKt.getDataFromJson(json);
            final int rssiFromJson = BtJSONUtilKt.getRssiFromJson(json);
            // The fields are parsed on the socket callback's thread, and only the delivery is
            // posted, so onLeScan runs on the main thread with values captured at parse time.
            new Handler(Looper.getMainLooper()).post(()
                    -> deliver(bluetoothDeviceFromJson, rssiFromJson, dataFromJson));
        }

        private void deliver(final CmtBluetoothDevice device, final int rssi,
                             final byte[] scanRecord) {
            mCallback.onLeScan(device, rssi, scanRecord);
        }
    }


}

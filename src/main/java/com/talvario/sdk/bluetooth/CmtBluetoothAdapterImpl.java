/*
 * Adapts the platform BluetoothAdapter to CmtBluetoothAdapter. Most methods forward directly,
 * while devices and scanners are wrapped in new Cmt objects on each call. Legacy LE scans keep a
 * map from each Cmt callback to the platform relay that was started, because stopLeScan must give
 * the platform that same relay object.
 */
package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps the platform adapter. Each Cmt LE callback is relayed through one platform callback,
 * kept until stopLeScan so the same one is stopped.
 */
@SuppressLint("MissingPermission")
@SuppressWarnings("deprecation")
public class CmtBluetoothAdapterImpl implements CmtBluetoothAdapter {
    private final BluetoothAdapter adapter;
    /**
     * An entry is added only after the platform accepts the scan and is removed on stop, so the
     * map holds only started scans.
     */
    private final Map<LeScanCallback, BluetoothAdapter.LeScanCallback> relays =
            new ConcurrentHashMap<>();

    public CmtBluetoothAdapterImpl(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void closeProfileProxy(int profile, BluetoothProfile proxy) {
        adapter.closeProfileProxy(profile, proxy);
    }

    @Override
    public boolean disable() {
        return adapter.disable();
    }

    @Override
    public boolean enable() {
        return adapter.enable();
    }

    @Override
    public CmtBluetoothLeScanner getBluetoothLeScanner() {
        // Null while Bluetooth is off.
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        return scanner != null ? new CmtBluetoothLeScannerImpl(scanner) : null;
    }

    @Override
    public Set<CmtBluetoothDevice> getBondedDevices() {
        // Each call returns a new set of new wrappers; a null platform set gives an empty set,
        // never null.
        Set<CmtBluetoothDevice> devices = new HashSet<>();
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                devices.add(new CmtBluetoothDeviceImpl(device));
            }
        }
        return devices;
    }

    @Override
    public int getProfileConnectionState(int profile) {
        return adapter.getProfileConnectionState(profile);
    }

    @Override
    public boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener listener, int profile) {
        return adapter.getProfileProxy(context, listener, profile);
    }

    @Override
    public CmtBluetoothDevice getRemoteDevice(String address) {
        // Wraps whatever the platform returns; the address is not checked here.
        return new CmtBluetoothDeviceImpl(adapter.getRemoteDevice(address));
    }

    @Override
    public int getState() {
        return adapter.getState();
    }

    @Override
    public boolean isEnabled() {
        return adapter.isEnabled();
    }

    @Override
    public boolean startLeScan(LeScanCallback callback) {
        // The relay wraps each result device in a new CmtBluetoothDeviceImpl and passes rssi and
        // the record bytes through unchanged.
        BluetoothAdapter.LeScanCallback relay = (device, rssi, scanRecord) ->
                callback.onLeScan(new CmtBluetoothDeviceImpl(device), rssi, scanRecord);
        // A refused scan stores nothing, so a later stopLeScan for that callback does nothing.
        if (!adapter.startLeScan(relay)) {
            return false;
        }
        relays.put(callback, relay);
        return true;
    }

    @Override
    public void stopLeScan(LeScanCallback callback) {
        // Because the entry is removed, a second stop, or a stop for a callback that was never
        // started, does nothing.
        BluetoothAdapter.LeScanCallback relay = relays.remove(callback);
        if (relay != null) {
            adapter.stopLeScan(relay);
        }
    }
}

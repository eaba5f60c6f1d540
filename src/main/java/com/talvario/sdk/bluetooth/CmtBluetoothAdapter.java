package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.Set;

/**
 * The SDK's view of {@link android.bluetooth.BluetoothAdapter}, with devices and scanners as
 * their Cmt wrappers. Written from its implementations and callers.
 */
public interface CmtBluetoothAdapter {

    /** Receives the legacy LE scan results, as BluetoothAdapter.LeScanCallback does. */
    interface LeScanCallback {
        void onLeScan(CmtBluetoothDevice device, int rssi, byte[] scanRecord);
    }

    void closeProfileProxy(int profile, BluetoothProfile proxy);

    boolean disable();

    boolean enable();

    CmtBluetoothLeScanner getBluetoothLeScanner();

    Set<CmtBluetoothDevice> getBondedDevices();

    int getProfileConnectionState(int profile);

    boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener listener, int profile);

    CmtBluetoothDevice getRemoteDevice(String address);

    int getState();

    boolean isEnabled();

    boolean startLeScan(LeScanCallback callback);

    void stopLeScan(LeScanCallback callback);
}

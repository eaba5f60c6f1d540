/*
 * Wraps a platform BluetoothDevice and passes its getters straight through to it. For GATT
 * connections it wraps the caller's CmtBluetoothGattCallback in a relay, which is itself a
 * platform BluetoothGattCallback. The relay converts each BluetoothGatt it receives into a
 * CmtBluetoothGattImpl before forwarding the event, so callers only ever handle the SDK's wrapper
 * types.
 */
package com.talvario.sdk.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

/**
 * A Wrapper for {@link android.bluetooth.BluetoothDevice}
 */
public class CmtBluetoothDeviceImpl implements CmtBluetoothDevice {

    /**
     * The wrapped platform device, also exposed as-is by getDevice.
     */
    private final BluetoothDevice device;

    public CmtBluetoothDeviceImpl(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * Lint's missing-permission warning is suppressed on these calls; the platform still enforces
     * the Bluetooth connect permission at runtime where it applies.
     */
    @SuppressLint("MissingPermission")
    @Override
    public CmtBluetoothGatt connectGatt(Context context, boolean autoConnect,
                                        CmtBluetoothGattCallback callback) {
        // A new relay is built for each connection, so events from this GATT reach only this
        // caller's callback.
        BluetoothGattCallback relay = new GattCallbackRelay(callback);
        BluetoothGatt gatt = device.connectGatt(context, autoConnect, relay);
        // If the platform returns null, null is passed back instead of a wrapper around it.
        return gatt != null ? new CmtBluetoothGattImpl(gatt) : null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public CmtBluetoothGatt connectGatt(Context context, boolean autoConnect,
                                        CmtBluetoothGattCallback callback, int transport) {
        BluetoothGattCallback relay = new GattCallbackRelay(callback);
        // Same as the overload above, except that the requested transport is passed to the
        // platform unchanged.
        BluetoothGatt gatt = device.connectGatt(context, autoConnect, relay, transport);
        return gatt != null ? new CmtBluetoothGattImpl(gatt) : null;
    }

    @Override
    public String getAddress() {
        return device.getAddress();
    }

    @SuppressLint("MissingPermission")
    @Override
    public BluetoothClass getBluetoothClass() {
        return device.getBluetoothClass();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @SuppressLint("MissingPermission")
    @Override
    public String getName() {
        return device.getName();
    }

    @SuppressLint("MissingPermission")
    @Override
    public int getType() {
        return device.getType();
    }

    /**
     * Adapts platform GATT callbacks to the SDK callback interface. Only the events overridden
     * here are forwarded; any others fall back to the empty platform defaults.
     */
    public static class GattCallbackRelay extends BluetoothGattCallback {

        private final CmtBluetoothGattCallback callback;

        /**
         * Private, so relays can only be created by the connectGatt methods of the enclosing
         * class.
         */
        private GattCallbackRelay(CmtBluetoothGattCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // A fresh CmtBluetoothGattImpl is made for every event, so the object handed to the
            // callback is never the same instance as the one connectGatt returned.
            CmtBluetoothGatt cmtBluetoothGatt = new CmtBluetoothGattImpl(gatt);
            callback.onCharacteristicChanged(cmtBluetoothGatt, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            CmtBluetoothGatt cmtBluetoothGatt = new CmtBluetoothGattImpl(gatt);
            callback.onCharacteristicRead(cmtBluetoothGatt, characteristic, status);
        }

        @Override
        public void
        onCharacteristicWrite(BluetoothGatt gatt,
                              BluetoothGattCharacteristic characteristic,
                              int status) {
            CmtBluetoothGatt cmtBluetoothGatt = new CmtBluetoothGattImpl(gatt);
            callback.onCharacteristicWrite(cmtBluetoothGatt, characteristic, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            CmtBluetoothGatt cmtBluetoothGatt = new CmtBluetoothGattImpl(gatt);
            callback.onConnectionStateChange(cmtBluetoothGatt, status, newState);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor,
                                      int status) {
            CmtBluetoothGatt cmtBluetoothGatt = new CmtBluetoothGattImpl(gatt);
            callback.onDescriptorWrite(cmtBluetoothGatt, descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            CmtBluetoothGatt cmtBluetoothGatt = new CmtBluetoothGattImpl(gatt);
            callback.onReadRemoteRssi(cmtBluetoothGatt, rssi, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            CmtBluetoothGatt cmtBluetoothGatt = new CmtBluetoothGattImpl(gatt);
            callback.onServicesDiscovered(cmtBluetoothGatt, status);
        }
    }
}

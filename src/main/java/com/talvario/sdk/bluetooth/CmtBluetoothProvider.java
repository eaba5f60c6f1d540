/*
 * A static hub that chooses and caches one Bluetooth manager, either the mock or one wrapping the
 * platform BluetoothManager. It also holds the host and ports used by the socket-based mocks, and
 * computes a local MAC string once at class load. Permission checks run through a manifest lookup
 * whose result is cached. getCmtBluetoothManager, isBluetoothScanNeverForLocationEnabled and reset
 * synchronize on the class, and reset clears both caches so the next call builds them again.
 */
package com.talvario.sdk.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;

import androidx.core.content.ContextCompat;

/***
 * Core component to provide access to concrete BLE implementation or mocks.
 */
public final class CmtBluetoothProvider {

    /**
     * Host used by every shim socket connection in the adapter and scanner mocks.
     */
    public final static String HOST = "10.0.2.2";
    public final static int C_PORT_VALUE = 1001;
    public static final String SCAN_RESULT_MOCK_KEY = "scan_result_mock_key";

    /**
     * Assigned once by the static initializer below.
     */
    public static String LOCAL_MAC_ADDRESS;

    // only allow Bt manager with one Provider
    private static CmtBluetoothManager manager;

    // we keep our own to avoid re-requests
    private static Boolean cachedScanNeverForLocation;

    /**
     * Default ports, overwritten only by readPortsFromFile.
     */
    private static int bluetoothPort = 20004;

    private static int commandPort = 20005;

    static {
        byte[] macBarr = null;
        try {
            // Only the first enumerated interface is read; a SocketException or
            // NullPointerException leaves macBarr null.
            NetworkInterface networkInterface = NetworkInterface.getNetworkInterfaces()
                    .nextElement();
            macBarr = networkInterface.getHardwareAddress();
        } catch (SocketException | NullPointerException e) {
            Log.e("CmtBluetoothProvider", e.getMessage());
        }

        // An interface with no hardware address also ends up here and gets the fallback value.
        if (macBarr == null) {
            // fall back to a fake mac
            LOCAL_MAC_ADDRESS = "de:ad:be:ef:00:00";
        } else {
            // The address bytes are formatted by StringUtil.getHex with ":" as the separator.
            LOCAL_MAC_ADDRESS = StringUtil.getHex(macBarr, ":");
        }
    }

    public static int getBluetoothPort() {
        return bluetoothPort;
    }

    public static synchronized CmtBluetoothManager getCmtBluetoothManager(Context context,
                                                                          CmtBluetoothType type) {
        // The first successful call decides the type; later calls return the cached manager
        // whatever type they pass. A REAL request that yields no platform manager leaves the cache
        // null, so the next call tries again.
        if (manager == null) {
            switch (type) {
                case MOCK:
                    manager = new CmtBluetoothManagerMock(context);
                    break;
                case REAL:
                    BluetoothManager bluetoothManager = getManager(context);
                    manager =
                            bluetoothManager != null ? new CmtBluetoothManagerImpl(bluetoothManager) :
                                    null;
                    break;
                default:
                    break;
            }
        }
        return manager;
    }

    public static int getCommandPort() {
        return commandPort;
    }

    public static BluetoothManager getManager(Context context) {
        // Without BLUETOOTH_CONNECT this returns null, which getCmtBluetoothManager turns into a
        // null manager.
        if (!hasBluetoothConnectPermission(context)) {
            return null;
        }
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    public static boolean hasBluetoothConnectPermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasBluetoothScanPermission(Context context) {
        // When BLUETOOTH_SCAN is declared never-for-location, the scan permission alone is enough.
        if (isBluetoothScanNeverForLocationEnabled(context)) {
            // only Manifest.permission.BLUETOOTH_SCAN is needed
            return ContextCompat.checkSelfPermission(context,
                    Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
        } else {
            // Otherwise both location permissions are required as well as BLUETOOTH_SCAN, and all
            // three must be granted.
            return ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static synchronized boolean isBluetoothScanNeverForLocationEnabled(Context context) {
        // The manifest is read once and the answer is kept until reset clears it.
        if (cachedScanNeverForLocation == null) {
            boolean foundNeverForLocation = false;
            try {
                //noinspection deprecation
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(),
                                PackageManager.GET_PERMISSIONS);
                // If BLUETOOTH_SCAN is listed more than once, the last entry's flag decides the
                // result, because each match overwrites the earlier one.
                for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                    if (Manifest.permission.BLUETOOTH_SCAN
                            .equals(packageInfo.requestedPermissions[i])) {
                        if ((packageInfo.requestedPermissionsFlags[i] &
                                PackageInfo.REQUESTED_PERMISSION_NEVER_FOR_LOCATION) ==
                                PackageInfo.REQUESTED_PERMISSION_NEVER_FOR_LOCATION) {
                            foundNeverForLocation = true;
                        } else {
                            foundNeverForLocation = false;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            // A package that cannot be found caches false.
            cachedScanNeverForLocation = foundNeverForLocation;
        }
        return cachedScanNeverForLocation.booleanValue();
    }

    public static void readPortsFromFile() {
        // The file is expected to hold the Bluetooth port on its first line and the command port
        // on its second.
        File file = new File("/data/local/tmp/reflector_port_file.dat");
        try (BufferedReader file_reader = new BufferedReader(new FileReader(file))) {
            try {
                bluetoothPort = Integer.parseInt(file_reader.readLine());
                commandPort = Integer.parseInt(file_reader.readLine());
            } catch (NumberFormatException e) {
                bluetoothPort = 20004;
                commandPort = 20005;
            }
        } catch (IOException e) {
            // silently use defaults
            bluetoothPort = 20004;
            commandPort = 20005;
        }
    }

    /**
     * Only the manager and the permission cache are cleared; the ports and LOCAL_MAC_ADDRESS keep
     * their values.
     */
    public static synchronized void reset() {
        manager = null;
        cachedScanNeverForLocation = null;
    }

    /**
     * Replaces the cached manager directly, skipping the type choice; setting it to null lets the
     * next getCmtBluetoothManager call build one again.
     */
    public static synchronized void setCmtBluetoothManager(CmtBluetoothManager manager) {
        CmtBluetoothProvider.manager = manager;
    }
}

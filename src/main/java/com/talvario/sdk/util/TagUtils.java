package com.talvario.sdk.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.talvario.sdk.TagConstants;
import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothManager;
import com.talvario.sdk.bluetooth.CmtBluetoothProvider;
import com.talvario.sdk.bluetooth.CmtBluetoothType;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Bluetooth state, permissions and beacon ids for the tag code. Written from its callers. The
 * Bluetooth layer is the platform's unless the SDK preference "bt_mock_enabled" selects the
 * socket mock.
 */
public final class TagUtils {
    private TagUtils() {
    }

    public static BluetoothManager getManager(Context context) {
        return CmtBluetoothProvider.getManager(context);
    }

    public static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = getManager(context);
        return manager != null ? manager.getAdapter() : null;
    }

    public static CmtBluetoothManager getCmtBluetoothManager(Context context) {
        CmtBluetoothType type = SdkPreferences.get(context).getBoolean("bt_mock_enabled", false)
                ? CmtBluetoothType.MOCK : CmtBluetoothType.REAL;
        return CmtBluetoothProvider.getCmtBluetoothManager(context, type);
    }

    public static CmtBluetoothAdapter getCmtBluetoothAdapter(Context context) {
        CmtBluetoothManager manager = getCmtBluetoothManager(context);
        return manager != null ? manager.getAdapter() : null;
    }

    public static boolean isBtEnabled(Context context) {
        CmtBluetoothAdapter adapter = getCmtBluetoothAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public static boolean hasTagBluetoothPermissions(Context context) {
        return CmtBluetoothProvider.hasBluetoothConnectPermission(context)
                && CmtBluetoothProvider.hasBluetoothScanPermission(context);
    }

    public static boolean canBtScan(Context context) {
        return hasTagBluetoothPermissions(context) && isBtEnabled(context);
    }

    /** Scanning for the service beacon needs no location, so it is used when the manifest's
     * BLUETOOTH_SCAN is neverForLocation (SVR beacons cannot be found that way). */
    public static boolean isServiceBeaconEnabled(Context context) {
        return CmtBluetoothProvider.isBluetoothScanNeverForLocationEnabled(context);
    }

    /** The 16-byte proximity UUID of a company's tags: the common prefix, then the id. */
    public static byte[] getCompanyUuid(short companyId) {
        return ByteBuffer.allocate(16).put(TagConstants.TAG_UUID_PREFIX).putShort(companyId).array();
    }

    /** The company id of a proximity UUID made by getCompanyUuid; -1 for any other. */
    public static short getCompanyIdFromBeacon(byte[] uuid) {
        int prefix = TagConstants.TAG_UUID_PREFIX.length;
        if (uuid == null || uuid.length < prefix + 2
                || !Arrays.equals(Arrays.copyOf(uuid, prefix), TagConstants.TAG_UUID_PREFIX)) {
            return -1;
        }
        return ByteBuffer.wrap(uuid, prefix, 2).getShort();
    }
}

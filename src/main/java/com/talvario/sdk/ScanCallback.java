package com.talvario.sdk;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;

/**
 * The callback of one BT4 LE scan (BtScan4Service): it takes the scan's results and hears when
 * the scan stops. Written from its callers; the two helpers read the advertisement's AD
 * structures (length, type, data) of a raw scan record.
 */
public abstract class ScanCallback implements CmtBluetoothAdapter.LeScanCallback {

    /** Results handed on to a listener since the scan started. */
    protected int handledCount = 0;

    public void onScanStopped() {
        CLog.v("ScanCallback", getClass().getSimpleName() + " stopped, handled=" + handledCount);
    }

    /** The manufacturer-specific data of [companyId] (without the id), or null. */
    static byte[] manufacturerData(byte[] record, int companyId) {
        int i = 0;
        while (record != null && i + 1 < record.length && record[i] != 0) {
            int length = record[i] & 0xFF;
            int end = Math.min(i + 1 + length, record.length);
            if ((record[i + 1] & 0xFF) == 0xFF && end - i >= 4
                    && ((record[i + 2] & 0xFF) | (record[i + 3] & 0xFF) << 8) == companyId) {
                return Arrays.copyOfRange(record, i + 4, end);
            }
            i = end;
        }
        return null;
    }

    /** Whether the record lists [uuid] among its complete or incomplete 128-bit service UUIDs. */
    static boolean hasServiceUuid(byte[] record, UUID uuid) {
        byte[] wanted = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(uuid.getLeastSignificantBits()).putLong(uuid.getMostSignificantBits()).array();
        int i = 0;
        while (record != null && i + 1 < record.length && record[i] != 0) {
            int length = record[i] & 0xFF;
            int end = Math.min(i + 1 + length, record.length);
            int type = record[i + 1] & 0xFF;
            if (type == 0x06 || type == 0x07) {
                for (int j = i + 2; j + 16 <= end; j += 16) {
                    if (Arrays.equals(Arrays.copyOfRange(record, j, j + 16), wanted)) return true;
                }
            }
            i = end;
        }
        return false;
    }
}

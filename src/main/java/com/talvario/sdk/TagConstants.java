package com.talvario.sdk;

import java.util.UUID;

/**
 * Beacon identifiers of the vehicle tags and the SVR beacons. Written from their callers: each
 * value is the iBeacon manufacturer data (0x02 0x15, then the 16-byte proximity UUID) a scan
 * filter matches; the third UUID byte carries the SVR beacon type (0xC1 active, 0xC2 parked,
 * 0xC3 inactive), the byte SvrTagHandler reads at offset 11 of the scan record.
 */
public final class TagConstants {
    private TagConstants() {
    }

    /** The first 14 bytes of a tag's proximity UUID; the last two hold its company id. */
    public static final byte[] TAG_UUID_PREFIX = {
            (byte) 0x43, (byte) 0x4d, (byte) 0x54, (byte) 0x00, (byte) 0x7a, (byte) 0x61,
            (byte) 0x67, (byte) 0x00, (byte) 0x10, (byte) 0x00, (byte) 0x80, (byte) 0x00,
            (byte) 0x00, (byte) 0x80
    };

    /** The service UUID tags advertise in service-beacon mode. */
    public static final UUID TAG_SERVICE_BEACON_UUID = UUID.fromString("434d5400-7a61-6700-1000-800000805f9b");

    public static final byte[] SVR_UUID_ACTIVE = svrUuid((byte) 0xC1);
    public static final byte[] SVR_UUID_PARKED = svrUuid((byte) 0xC2);
    public static final byte[] SVR_UUID_INACTIVE = svrUuid((byte) 0xC3);

    private static byte[] svrUuid(byte beaconType) {
        byte[] data = new byte[18];
        data[0] = 0x02;
        data[1] = 0x15;
        data[2] = (byte) 0x53;
        data[3] = (byte) 0x56;
        data[4] = beaconType;
        data[5] = (byte) 0x52;
        return data;
    }
}

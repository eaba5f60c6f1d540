package com.talvario.sdk;

import java.util.List;

/**
 * What one BT4 scan looks for on behalf of one listener (BtScan4Service: the SVR beacons for the
 * SVR tag handler, the connectable tags for the tag controller): each id is the start of the
 * iBeacon manufacturer data (0x02 0x15, then the proximity UUID) that a matching record carries,
 * as the BT8 scan's filters match it. Written from its callers.
 */
public class ScanSource {
    final String name;
    final TagListener listener;
    final List<byte[]> ids;

    public ScanSource(String name, TagListener listener, List<byte[]> ids) {
        this.name = name;
        this.listener = listener;
        this.ids = ids;
    }

    boolean matches(byte[] manufacturerData) {
        for (byte[] id : ids) {
            if (manufacturerData.length >= id.length) {
                boolean equal = true;
                for (int i = 0; i < id.length && equal; i++) equal = manufacturerData[i] == id[i];
                if (equal) return true;
            }
        }
        return false;
    }
}

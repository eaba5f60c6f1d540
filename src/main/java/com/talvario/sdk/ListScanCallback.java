package com.talvario.sdk;

import com.talvario.sdk.bluetooth.CmtBluetoothDevice;

import java.util.List;

/**
 * The BT4 scan's callback for a list of scan sources: a record whose iBeacon manufacturer data
 * (manufacturer id 76, as the BT8 filters use) matches a source goes to that source's listener.
 * Written from its caller, BtScan4Service.
 */
public class ListScanCallback extends ScanCallback {
    private final List<ScanSource> sources;

    public ListScanCallback(List<ScanSource> sources) {
        this.sources = sources;
    }

    @Override
    public void onLeScan(CmtBluetoothDevice device, int rssi, byte[] scanRecord) {
        byte[] data = manufacturerData(scanRecord, 76);
        if (data == null) return;
        for (ScanSource source : sources) {
            if (source.matches(data)) {
                CLog.v("ListScanCallback", source.name + " record from " + device.getAddress());
                handledCount++;
                source.listener.handleTag(new BtScanRecord(device.getAddress(), scanRecord));
            }
        }
    }
}

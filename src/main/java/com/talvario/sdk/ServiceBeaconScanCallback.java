package com.talvario.sdk;

import com.talvario.sdk.bluetooth.CmtBluetoothDevice;

import java.util.List;

/**
 * The BT4 scan's callback in service-beacon mode: a record that advertises the tags' service UUID
 * goes to the tag listener, while any tag company is connectable. Written from its caller,
 * BtScan4Service.
 */
public class ServiceBeaconScanCallback extends ScanCallback {
    private final List<Short> companyIds;
    private final TagListener tagListener;

    public ServiceBeaconScanCallback(List<Short> companyIds, TagListener tagListener) {
        this.companyIds = companyIds;
        this.tagListener = tagListener;
    }

    @Override
    public void onLeScan(CmtBluetoothDevice device, int rssi, byte[] scanRecord) {
        if (companyIds.isEmpty() || !hasServiceUuid(scanRecord, TagConstants.TAG_SERVICE_BEACON_UUID)) return;
        handledCount++;
        tagListener.handleTag(new BtScanRecord(device.getAddress(), scanRecord));
    }
}

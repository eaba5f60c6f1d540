package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/** The kept networks of one Wi-Fi scan and the count of networks the scan found. */
data class WifiScanListTuple(val scans: List<WifiScan>, val totalCount: Int) : BaseData(), Tuple {
    override fun name(): String = "wifi_scan_list"
}

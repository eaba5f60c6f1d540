/*
 * Turns raw Android scan results into the reported Wi-Fi list: networks with opt-out SSIDs are
 * dropped, then only the strongest entries are kept, up to a cap.
 */
package com.talvario.sdk.internal.types

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.os.SystemClock

import com.talvario.sdk.CLog
import com.talvario.sdk.tuple.WritableTuple

data class WiFiScanList(
    val wifiList: List<WiFiScan>,
    val totalNearbyAp: Int
) : WritableTuple("wifiscan") {

    /**
     * totalNearbyAp counts every raw result before filtering and capping, so 30 results with a cap
     * of 10 give 10 entries and a total of 30.
     */
    constructor(
        scanResults: List<ScanResult>,
        wifiInfo: WifiInfo?,
        maxReportedWifiScans: Int,
        isLocationProviderRunning: Boolean = false
    ) : this(
        scanResults
            .filterNot { result -> WiFiScan.isOptOutScan(result.getSsidCompat()) }
            // strongest signal first
            .sortedWith(Comparator<ScanResult> { b, a -> a.level - b.level })
            .subList(maxReportedWifiScans)
            .map {
                // The sixth argument is true only for the result whose BSSID equals the non-null
                // BSSID of the current connection.
                WiFiScan(
                    it.BSSID,
                    it.level,
                    it.getSsidCompat(),
                    it.frequency,
                    0L,
                    wifiInfo?.bssid != null && wifiInfo.bssid == it.BSSID,
                    isLocationProviderRunning
                )
            },
        scanResults.size
    ) {
        CLog.v("WiFiScanList", "microSinceBoot=${SystemClock.elapsedRealtime() * 1000L}")
    }
}

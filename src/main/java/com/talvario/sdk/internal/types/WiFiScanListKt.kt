/*
 * Reads an SSID across API levels and caps a scan list to its first entries.
 */
package com.talvario.sdk.internal.types

import android.net.wifi.ScanResult
import android.os.Build

internal fun ScanResult.getSsidCompat(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    wifiSsid.toString()
} else {
    @Suppress("DEPRECATION")
    SSID
}

/**
 * A cap of 0 yields an empty list, and a cap above the size returns the list itself.
 */
internal fun List<ScanResult>.subList(maxReportedWifiScans: Int): List<ScanResult> =
    if (maxReportedWifiScans <= this.size) {
        this.subList(0, maxReportedWifiScans)
    } else {
        this
    }

package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

/** One network of a Wi-Fi scan; [connected] is true for the network the phone is on, else null. */
data class WifiScan(
    val bssid: String?,
    val ssid: String?,
    val level: Int,
    val frequency: Int,
    val connected: Boolean?,
)

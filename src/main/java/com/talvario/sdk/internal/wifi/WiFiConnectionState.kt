/*
 * Immutable snapshot of Wi-Fi connectivity and its BSSID.
 */
package com.talvario.sdk.internal.wifi

import com.talvario.sdk.internal.phoneonly.BSSID

data class WiFiConnectionState(
    val isConnected: Boolean,
    val bssid: BSSID
)

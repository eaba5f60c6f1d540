package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

/**
 * Whether Wi-Fi is on and connected, and why it was logged (start, stop, movement_start, ...).
 */
data class WiFiInfoTuple(
    val reason: String,
    val connected: Boolean,
    val enabled: Boolean,
) : WritableTuple("wifi_info") {
    val ts = Clock.now()
}

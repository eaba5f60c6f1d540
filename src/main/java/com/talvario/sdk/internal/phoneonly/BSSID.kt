package com.talvario.sdk.internal.phoneonly

/**
 * The hardware address of a Wi-Fi access point; empty when the phone is on none.
 */
data class BSSID(val address: String = "")

/*
 * Carries the connected network's SSID, frequency and signal strength at timestamp; ssid may be
 * null.
 */
package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/** The connected Wi-Fi network. */
data class WifiInfoTuple(val ssid: String?, val freq: Int, val rssi: Int, val timestamp: Long) : BaseData(), Tuple {
    /**
     * The router sends it under this name.
     */
    override fun name(): String = "wifi_info"
}

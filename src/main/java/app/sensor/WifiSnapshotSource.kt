/*
 * Gives callers one interface for reading Wi-Fi state, connection details and scan results. Its
 * nullable returns let an implementation answer with no value.
 */
package app.sensor

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo

interface WifiSnapshotSource {
    val isWifiAvailable: Boolean?
    fun isWifiEnabled(): Boolean
    fun getWifiInfo(): WifiInfo?
    fun getWifiProperty(propertyName: String?): String?
    fun hasWifiFlag(flag: Int): Boolean
    fun getScanResults(): List<ScanResult?>?
}

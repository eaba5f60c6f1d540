/*
 * Reads Wi-Fi and connectivity state through the system managers. The WifiManager reads are gated
 * on runtime permissions via the permission checker and return null or false when a permission is
 * missing. It also turns a Wi-Fi property string into a short hash prefix.
 */
package app.sensor

import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

internal class WifiStateReader(
    private val connectivityManager: ConnectivityManager,
    private val permissionChecker: StringMatcher,
    private val wifiManager: WifiManager
) : WifiSnapshotSource {
    /**
     * Returns true only for a connected active network of Wi-Fi type; no active network gives
     * false.
     */
    override fun isWifiEnabled(): Boolean {
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected && 
               connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
    }

    override fun getWifiInfo(): WifiInfo? {
        return if (permissionChecker.matches("android.permission.ACCESS_WIFI_STATE") && 
                   permissionChecker.matches("android.permission.ACCESS_COARSE_LOCATION")) {
            wifiManager.connectionInfo
        } else null
    }

    override fun getScanResults(): List<ScanResult>? {
        return if (permissionChecker.matches("android.permission.ACCESS_WIFI_STATE") && 
                   permissionChecker.matches("android.permission.ACCESS_FINE_LOCATION")) {
            wifiManager.scanResults
        } else null
    }

    override val isWifiAvailable: Boolean? get() {
        return if (permissionChecker.matches("android.permission.ACCESS_WIFI_STATE")) {
            wifiManager.isWifiEnabled
        } else null
    }

    /**
     * The flag's bits are not inspected: with both permissions, any positive flag such as 1 gives
     * true, while 0 or a negative value gives false.
     */
    override fun hasWifiFlag(flag: Int): Boolean {
        val hasPerms = permissionChecker.matches("android.permission.ACCESS_WIFI_STATE") && 
                       permissionChecker.matches("android.permission.ACCESS_COARSE_LOCATION")
        return hasPerms && (flag > 0)
    }

    /**
     * Null stays null, and any other value becomes the first 8 of its 64 SHA-256 hex characters
     * plus three dots, 11 characters in all. An empty input maps to the literal 'empty', which at
     * 5 characters is returned unchanged.
     */
    override fun getWifiProperty(prop: String?): String? {
        return prop?.let {
            val hash = if (it.isEmpty()) "empty" else org.apache.commons.codec.digest.DigestUtils.sha256Hex(it)
            if (hash.length > 8) {
                val prefix = hash.substring(0, 8)
                "$prefix..."
            } else hash
        }
    }
}

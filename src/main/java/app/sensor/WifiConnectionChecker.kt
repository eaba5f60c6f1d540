/*
 * Reports enabled only when Wi-Fi is on and the connection info has a network id other than -1.
 * Both values are read under this instance's lock.
 */
package app.sensor

import android.net.wifi.WifiManager

class WifiConnectionChecker(
    private val wifiManager: WifiManager,
) : EnabledCheck {
    override val isEnabled: Boolean
        get() =
            synchronized(this) {
                wifiManager.isWifiEnabled && wifiManager.connectionInfo.networkId != -1
            }
}

package com.talvario.sdk.internal.phoneonly

import com.talvario.sdk.CLog
import com.talvario.sdk.internal.wifi.WiFiConnectionFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The suppressor when the configuration turns Wi-Fi suppression on: it follows the Wi-Fi state and
 * tells, as [isOnVehicleWiFi], whether the phone is on a network the vehicle Wi-Fi db knows.
 */
internal class PhoneOnlyWiFiSuppressorImpl(
    private val flow: WiFiConnectionFlow,
    private val db: PhoneOnlyVehicleWiFiDb,
) : PhoneOnlyWiFiSuppressor {
    @Volatile
    var isOnVehicleWiFi = false
        private set

    override fun runIn(scope: CoroutineScope) {
        scope.launch {
            flow.state
                .map { it.isConnected && db.isVehicleWiFi(it.bssid) }
                .distinctUntilChanged()
                .collect {
                    CLog.i(TAG, "on vehicle WiFi: $it")
                    isOnVehicleWiFi = it
                }
        }
    }

    override fun isEnabled(): Boolean = true

    override fun clear() {
        db.clear()
    }

    companion object {
        private const val TAG = "PhoneOnlyWiFiSuppressor"
    }
}

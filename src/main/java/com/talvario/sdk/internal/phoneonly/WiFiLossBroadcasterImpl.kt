package com.talvario.sdk.internal.phoneonly

import android.content.Intent
import android.os.SystemClock
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talvario.sdk.BtScanBootstrapper
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.types.BtScanRestart
import com.talvario.sdk.internal.wifi.WiFiConnectionFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * When the phone drops off a Wi-Fi access point (a known BSSID, then none), restarts the Bluetooth
 * scan and tells the trip detector (ACTION_WIFI), at most once every two minutes; the same as
 * AnomalyListener does while suppression is off.
 */
internal class WiFiLossBroadcasterImpl(
    private val flow: WiFiConnectionFlow,
    private val broadcaster: LocalBroadcastManager,
    private val bootstrapper: BtScanBootstrapper,
) : WiFiLossBroadcaster {
    private var lastBssid: BSSID? = null
    private var lastLossTime = -LOSS_INTERVAL_MS

    override fun runIn(scope: CoroutineScope) {
        scope.launch {
            flow.state.collect { state ->
                val bssid = state.bssid.takeIf { state.isConnected && it.address.isNotEmpty() }
                if (lastBssid != null && bssid == null) {
                    val now = SystemClock.elapsedRealtime()
                    if (now - lastLossTime > LOSS_INTERVAL_MS) {
                        CLog.i(TAG, "lost WiFi")
                        bootstrapper.restartIfElapsed(BtScanRestart.WIFI_LOST)
                        broadcaster.sendBroadcast(Intent("com.talvario.bgtripdetector.action.ACTION_WIFI"))
                        lastLossTime = now
                    } else {
                        CLog.v(TAG, "ignoring redundant WiFi loss")
                    }
                }
                lastBssid = bssid
            }
        }
    }

    companion object {
        private const val TAG = "WiFiLossBroadcaster"
        private val LOSS_INTERVAL_MS = TimeUnit.MINUTES.toMillis(2)
    }
}

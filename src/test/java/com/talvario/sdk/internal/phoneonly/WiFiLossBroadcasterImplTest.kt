/*
 * Checks that the Wi-Fi loss broadcaster, collecting the connection flow in a scope, reacts to a
 * lost access point. It asks the scan bootstrapper to restart and sends a local broadcast to the
 * trip detector. Two drops in quick succession still produce only one broadcast and one restart.
 */
package com.talvario.sdk.internal.phoneonly

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.talvario.sdk.BtScanBootstrapper
import com.talvario.sdk.internal.wifi.WiFiConnectionFlowImpl
import com.talvario.sdk.internal.wifi.WiFiConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class WiFiLossBroadcasterImplTest {
    @Test
    fun losingAnAccessPointRestartsTheScanAndTellsTheDetectorOnceInTwoMinutes() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val broadcaster = LocalBroadcastManager.getInstance(context)
        var broadcasts = 0
        // Counts every local broadcast with the detector's Wi-Fi action.
        broadcaster.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { broadcasts++ }
        }, IntentFilter("com.talvario.bgtripdetector.action.ACTION_WIFI"))
        val restarts = mutableListOf<Any?>()
        // A dynamic proxy implements the bootstrapper interface. It records the first argument of
        // each restartIfElapsed call and returns null from every method.
        val bootstrapper = Proxy.newProxyInstance(
            BtScanBootstrapper::class.java.classLoader, arrayOf(BtScanBootstrapper::class.java)
        ) { _, method, args -> if (method.name == "restartIfElapsed") restarts += args[0]; null } as BtScanBootstrapper
        val flow = WiFiConnectionFlowImpl()
        // Main.immediate runs the broadcaster's collector on the test's main thread, so each
        // update is handled as it is made.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        WiFiLossBroadcasterImpl(flow, broadcaster, bootstrapper).runIn(scope)

        flow.update(WiFiConnectionState(true, BSSID("aa:bb")))
        flow.update(WiFiConnectionState(false, BSSID()))
        flow.update(WiFiConnectionState(true, BSSID("aa:bb")))
        flow.update(WiFiConnectionState(false, BSSID()))
        // Drains work posted to the main looper before the counts are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, broadcasts)
        // The list's string form shows a single restart, whose reason argument is WIFI_LOST.
        assertEquals("[WIFI_LOST]", restarts.toString())
        scope.cancel()
    }
}

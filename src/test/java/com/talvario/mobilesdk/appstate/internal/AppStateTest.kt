/*
 * Builds the app state provider from the device component and collects its states on a background
 * scope. It then drives the power shadow and broadcasts through screen-on, screen-off and doze.
 * Each step rebroadcasts and pumps the main looper until a new state arrives, and the test expects
 * exactly three states in order.
 */
package com.talvario.mobilesdk.appstate.internal

import android.content.Intent
import android.os.Looper
import android.os.PowerManager
import app.device.ZenteTraComponent2
import com.talvario.mobilesdk.appstate.tminternal.AppState
import com.talvario.mobilesdk.appstate.tminternal.AppStateProvider
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app state, as the detection graph builds it, follows the screen and doze broadcasts. */
@RunWith(RobolectricTestRunner::class)
class AppStateTest {

    private val app = RuntimeEnvironment.getApplication()
    private val power = app.getSystemService(PowerManager::class.java)!!

    /** Sends [action] (the receiver may register late) and runs the main looper until [done] holds, 20 s at most. */
    private fun sendUntil(action: String?, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // The broadcast is resent every round, and a null action only pumps the looper.
            action?.let { app.sendBroadcast(Intent(it)) }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun screenOffThenDozeChangeTheState() {
        shadowOf(power).setIsInteractive(true)
        // States are appended from a Default dispatcher thread and read on the test thread, hence
        // a thread-safe list.
        val states = CopyOnWriteArrayList<AppState>()
        val scope = CoroutineScope(Dispatchers.Default)
        (ZenteTraComponent2(app).appStateRegistry.get() as AppStateProvider).observeState().onEach { states += it }.launchIn(scope)
        // Waits for the initial state, sent with no broadcast, after the screen was set
        // interactive above.
        sendUntil(null) { states.isNotEmpty() }

        shadowOf(power).setIsInteractive(false)
        sendUntil(Intent.ACTION_SCREEN_OFF) { states.size >= 2 }
        shadowOf(power).setIsDeviceIdleMode(true)
        sendUntil(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED) { states.size >= 3 }
        scope.cancel()

        // Pairs are (interactive, doze): on, then off without doze, then off with doze. Any extra
        // state emitted while broadcasts repeat would fail this.
        assertEquals(listOf(true to false, false to false, false to true), states.map { it.isInteractive to it.isDoze })
    }
}

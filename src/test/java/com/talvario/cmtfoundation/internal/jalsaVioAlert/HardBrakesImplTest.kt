/*
 * Drives HardBrakesImpl directly with Robolectric's AudioManager and checks two outputs of
 * logAlertPlayedEvent: the events emitted on jalsaVioEvents and the analytics log line. The first
 * test subscribes before logging so that no emission is missed. The second sets the shadow's
 * output devices before the call because the logged label depends on them.
 */
package com.talvario.cmtfoundation.internal.jalsaVioAlert

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.test.core.app.ApplicationProvider
import app.dispatch2.DispatcherProvider2
import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType
import com.talvario.sdk.AppAnalyticsManager
import jalsavio.JalsaVioEvent2
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowLog

/** A played hard-brake alert is logged and published to the app (the first-hard-brake notice listens); a sample alert is not. */
@RunWith(RobolectricTestRunner::class)
class HardBrakesImplTest {

    @Test
    fun onlyAPlayedHardBrakeAlertReachesTheListeners() = runBlocking {
        val audio = ApplicationProvider.getApplicationContext<Context>().getSystemService(AudioManager::class.java)!!
        val hardBrakes = HardBrakesImpl({ AppAnalyticsManager() }, audio, DispatcherProvider2())
        val received = mutableListOf<JalsaVioEvent2>()
        // Unconfined with UNDISPATCHED starts collecting at once on this thread, so the collector
        // is subscribed before the two log calls; a collector started later could miss emissions
        // made before it subscribes.
        val listener = launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { hardBrakes.jalsaVioEvents.collect { received += it } }

        hardBrakes.logAlertPlayedEvent(AlertType.Sample)
        hardBrakes.logAlertPlayedEvent(AlertType.HardBraking)

        // Two calls but one event: the Sample alert is not published, and the HardBraking alert
        // is.
        assertEquals(1, received.size)
        // If the flow never completes, runBlocking would otherwise wait forever for this child
        // coroutine.
        listener.cancel()
    }

    @Test
    fun aPlayedAlertIsLoggedOnTheBluetoothOutputBesideTheSpeaker() = runBlocking {
        val audio = ApplicationProvider.getApplicationContext<Context>().getSystemService(AudioManager::class.java)!!
        // Speaker plus A2DP are the outputs, and the expected label names the Bluetooth device,
        // not the speaker.
        shadowOf(audio).setOutputDevices(listOf(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
            .map { AudioDeviceInfoBuilder.newBuilder().setType(it).build() })

        HardBrakesImpl({ AppAnalyticsManager() }, audio, DispatcherProvider2()).logAlertPlayedEvent(AlertType.HardBraking)

        // single() also fails unless exactly one line was logged under this tag.
        assertTrue(ShadowLog.getLogsForTag("AppAnalyticsManager").single().msg.contains("label=bluetoothA2dp"))
    }
}

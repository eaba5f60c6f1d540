package start

import android.media.AudioManager
import android.widget.Button
import app.sensor.DrareRiaInitializer
import app.sensor.MetadataDecoder
import app.sensor.ResultCallback
import com.talvario.dwdemo.core.sdk.DWApplication
import com.talvario.dwdemo.core.sdk.LocationManagerSpy
import com.talvario.dwdemo.ui.MainActivity
import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType
import com.talvario.realtimealert.core.alert.AlertPlayerPackage
import com.talvario.realtimealert.core.alert.impl.BaseAlertManager
import com.talvario.realtimealert.core.alert.ui.JalsaVioAnnouncementActivity
import androidx.media3.common.Player
import drareria.DrareRiaJalsaVioEvent
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowLooper

/**
 * The hard-brake alert from the app's start: the app starts the alert package on the SDK's detector; with the alert
 * on (the booster setting), a hard brake the engine reports plays the alert sound (the audio reaches the audio
 * track) after taking audio focus; the announcement, asked for from the app's activity, opens the manifest's
 * announcement screen, whose confirm keeps the alert on. Its own sandbox: the SDK starts once in one.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(instrumentedPackages = ["com.talvario.mobilesdk.util.internal", "start.alert"])
@OptIn(DelicateCoroutinesApi::class)
class HardBrakeStartTest {
    @After
    fun dropKeyStore() = java.security.Security.removeProvider("AndroidKeyStore")

    @Test
    fun aHardBrakeFromTheEnginePlaysTheAlertAndTheAnnouncementOpens() {
        val context = device("5a1e7c3f9b2d4e63") as DWApplication
        val component = context.getComponent() as LocationManagerSpy
        await { component.jalsaVioAlertControllerProvider.get().enableJalsaVioAlert(true) }
        val written = AtomicInteger()
        ShadowAudioTrack.addAudioDataListener { _, audio, _ -> written.addAndGet(audio.size) }
        val player = AlertPlayerPackage.getAlertPlayer() as BaseAlertManager
        until { runCatching { player.exoPlayer }.isSuccess }
        val played = AtomicBoolean()
        player.exoPlayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) { if (isPlaying) played.set(true) }
        })

        // The engine reports hard brakes to its status callback; the detector's listener is the alert package's.
        val engine = await { (MetadataDecoder.currentSource!!.initializer as DrareRiaInitializer).awaitInitialized() }.sdkFacade.drareRiaStatus() as ResultCallback
        val deadline = System.currentTimeMillis() + 60_000
        while (!played.get() && System.currentTimeMillis() < deadline) {
            engine.onResult(DrareRiaJalsaVioEvent(ZonedDateTime.now(), 1.0, "brake"))
            repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        }
        assertTrue(played.get())
        assertNotNull(shadowOf(context.getSystemService(AudioManager::class.java)).lastAudioFocusRequest)
        until { written.get() > 0 }
        assertTrue(written.get() > 0)

        // The announcement opens the screen the manifest declares; its confirm keeps the alert on.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shown = GlobalScope.async { AlertPlayerPackage.getAnnouncementManager(activity, activity.activityResultRegistry).showJalsaVioAlertAnnouncement() }
        until { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(JalsaVioAnnouncementActivity::class.java.name, context.packageManager.resolveActivity(request.intent, 0)!!.activityInfo.name)
        val announcement = Robolectric.buildActivity(JalsaVioAnnouncementActivity::class.java, request.intent).setup().get()
        announcement.findViewById<Button>(com.talvario.realtimealert.core.R.id.confirm)!!.performClick()
        assertTrue(announcement.isFinishing)
        shadowOf(activity).receiveResult(request.intent, shadowOf(announcement).resultCode, shadowOf(announcement).resultIntent)
        until { shown.isCompleted }
        assertEquals(true, await { AlertPlayerPackage.getAlertPlayer().state.first() }[AlertType.HardBraking])
    }
}

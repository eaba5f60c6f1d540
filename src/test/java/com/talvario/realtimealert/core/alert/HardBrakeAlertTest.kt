/*
 * Drives the hard-brake alert path end to end under Robolectric. Events pushed into a shared flow
 * reach the alert driver, which reports each step to a recording logger, and the tests wait on and
 * assert its entries. The player runs partly on the main looper and partly on real IO threads, so
 * the tests advance the looper in fake time and also sleep in real time. They resend events that
 * may arrive before the driver listens. A played sound is confirmed by the audio focus request
 * that Robolectric's shadow recorded. Other tests cover shutdown on cancellation, the announcement
 * screen and the variant package fed by a stub SDK detector.
 */
package com.talvario.realtimealert.core.alert

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.talvario.realtimealert.core.alert.AlertPlayer.AlertType
import com.talvario.realtimealert.core.alert.impl.JalsaVioAlertDriverImpl
import com.talvario.realtimealert.core.alert.ui.JalsaVioAnnouncementActivity
import com.talvario.realtimealert.core.util.Constants
import com.talvario.realtimealert.core.util.DispatcherProvider
import com.talvario.realtimealert.cvariant.alert.CVariantAlertPlayerPackage
import com.talvario.sdk.jalsavio.JalsaVioDetector
import com.talvario.sdk.jalsavio.JalsaVioEventListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HardBrakeAlertTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Its shadow keeps the last audio focus request, which the tests read as evidence that a sound
     * started, or, when null, that none did.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Each test event prints as its id, so logger entries such as "requested brake-1 true" show
     * which event a step belongs to.
     */
    private class Hit(private val id: String) : JalsaVioEvent {
        override fun toString() = id
    }

    /** Records what the alert code reports, in order. */
    private class RecordingLogger : AnalyticsLogger {
        /**
         * Synchronized because the alert code appends from its coroutines while the test thread
         * polls the list with contains.
         */
        val entries: MutableList<String> = Collections.synchronizedList(mutableListOf())
        /**
         * Each entry is a fixed string that the tests match exactly, so changing a format here
         * means changing the expected strings too.
         */
        override suspend fun logAnnouncementCallback(alertType: AlertType, success: Boolean) { entries += "announcement $alertType $success" }
        override suspend fun logDetectedEvent(jalsaVioEvent: JalsaVioEvent, alertType: AlertType) { entries += "detected $jalsaVioEvent" }
        override suspend fun logAlertRequested(jalsaVioEvent: JalsaVioEvent, alertType: AlertType, enabled: Boolean) { entries += "requested $jalsaVioEvent $enabled" }
        override suspend fun logAlertPlayedEvent(alertType: AlertType) { entries += "played $alertType" }
        override suspend fun logAlertStateChangedEvent(alertType: AlertType, enabled: Boolean) { entries += "state $alertType $enabled" }
        override suspend fun logSkippedEvent(jalsaVioEvent: JalsaVioEvent, alertType: AlertType) { entries += "skipped $jalsaVioEvent" }
    }

    /**
     * Main and default both map to Dispatchers.Main, so work the player puts on either runs only
     * when the test idles the Robolectric main looper. io stays on real threads, which is why the
     * helpers below also sleep in real time.
     */
    private val onMain = object : DispatcherProvider {
        override val main: CoroutineDispatcher = Dispatchers.Main
        override val io: CoroutineDispatcher = Dispatchers.IO
        override val default: CoroutineDispatcher = Dispatchers.Main
    }

    /**
     * Each test passes its own name, giving it a separate preferences file, so no test reads
     * another's stored alert setting and no two DataStores in this class share a file.
     */
    private fun store(name: String) = PreferenceDataStoreFactory.create(
        produceFile = { File(context.filesDir, "$name.preferences_pb") }
    )

    /** Lets the main looper and the DataStore's own threads run until [done] holds (60 s at most). */
    private fun runUntil(done: () -> Boolean) {
        // Each pass advances fake time by 50 ms, runs what fell due, checks done, then sleeps 10
        // ms of real time so IO threads can progress. On timeout it returns without failing,
        // leaving the caller's asserts to report the missing entry.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(10)
        }
    }

    /**
     * The driver shares the detector's events without replay, so an event that comes before it has
     * read the alert settings is dropped: send the event again until [done] holds.
     */
    private fun sendUntil(events: MutableSharedFlow<JalsaVioEvent>, event: JalsaVioEvent, done: () -> Boolean) {
        // Each emission gets up to 10 passes of 200 ms fake time, 2 s of looper time, before it is
        // sent again. The tryEmit result is ignored, and repeated sends may reach the driver more
        // than once, so the tests only check that an entry is present.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            events.tryEmit(event)
            repeat(10) {
                shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
                if (done()) return
                Thread.sleep(10)
            }
        }
    }

    private fun startPlayer(logger: RecordingLogger, events: MutableSharedFlow<JalsaVioEvent>, enabledByDefault: Boolean, name: String) {
        // Only hard braking has a sound configured here.
        AlertPlayerPackage.initialize(
            context,
            AlertConfiguration(
                alerts = mapOf(AlertType.HardBraking to com.talvario.dwdemo.R.raw.alert),
                alertsEnabledByDefault = enabledByDefault,
            ),
            logger,
            events,
            store(name),
            onMain,
        )
        // The driver subscribes to the events once the alert manager has read its settings.
        runUntil { events.subscriptionCount.value > 0 }
    }

    @Test
    fun hardBrakeEventPlaysTheAlertSoundWhenAlertsAreOn() {
        val logger = RecordingLogger()
        val events = MutableSharedFlow<JalsaVioEvent>(extraBufferCapacity = 8)
        // Starting with alerts off lets brake-0 be logged as requested but disabled, which shows
        // the driver has read the stored setting before the change below.
        startPlayer(logger, events, enabledByDefault = false, name = "on")
        // Alerts are turned on once the driver has read the stored setting (off), as from the
        // settings screen; in one full run, a change made during that first read never reached it.
        sendUntil(events, Hit("brake-0")) { logger.entries.contains("requested brake-0 false") }
        // Runs on the test thread. The change shows up as a state entry, which the next line waits
        // for before any event is sent under the new setting.
        runBlocking { AlertPlayerPackage.getAlertPlayer().changeAlertState(AlertType.HardBraking, true) }
        runUntil { logger.entries.contains("state HardBraking true") }
        // Resent until the backoff after brake-0 has passed and the new setting has reached the driver.
        sendUntil(events, Hit("brake-1")) { logger.entries.contains("requested brake-1 true") }
        runUntil { logger.entries.contains("played HardBraking") }

        assertTrue(logger.entries.toString(), logger.entries.contains("requested brake-1 true"))
        assertTrue(logger.entries.toString(), logger.entries.contains("played HardBraking"))
        // The sound asked for transient audio focus before it played.
        assertNotNull(shadowOf(audioManager).lastAudioFocusRequest)
    }

    @Test
    fun hardBrakeEventIsOnlyLoggedWhenAlertsAreOff() {
        val logger = RecordingLogger()
        val events = MutableSharedFlow<JalsaVioEvent>(extraBufferCapacity = 8)
        startPlayer(logger, events, enabledByDefault = false, name = "off")
        sendUntil(events, Hit("brake-2")) { logger.entries.contains("requested brake-2 false") }

        assertTrue(logger.entries.toString(), logger.entries.contains("requested brake-2 false"))
        assertFalse(logger.entries.toString(), logger.entries.any { it.startsWith("played") })
        assertNull(shadowOf(audioManager).lastAudioFocusRequest)
    }

    @Test
    fun secondHardBrakeWithinTheBackoffIsSkipped() {
        val logger = RecordingLogger()
        val events = MutableSharedFlow<JalsaVioEvent>(extraBufferCapacity = 8)
        // Alerts are on from the start, so the first event is expected to be requested and to
        // play.
        startPlayer(logger, events, enabledByDefault = true, name = "backoff")
        sendUntil(events, Hit("first")) { logger.entries.contains("requested first true") }
        // Sent once, right after the first was requested, so it falls inside the backoff that
        // began with the first. It is expected as a skipped entry and never as a request.
        events.tryEmit(Hit("second"))
        runUntil { logger.entries.contains("skipped second") && logger.entries.contains("played HardBraking") }

        assertTrue(logger.entries.toString(), logger.entries.contains("requested first true"))
        assertTrue(logger.entries.toString(), logger.entries.contains("skipped second"))
        assertFalse(logger.entries.toString(), logger.entries.contains("requested second true"))
    }

    @Test
    fun stoppingTheDriverShutsTheAlertManagerDown() {
        // Counted down only when the driver calls shutDown on the fake manager.
        val shutDown = java.util.concurrent.CountDownLatch(1)
        val manager = object : AlertManager {
            // The driver counts as started once it collects this flow, which the wait below
            // detects through its subscription count.
            override val state = MutableStateFlow(mapOf(AlertType.HardBraking to true))
            override suspend fun playAlert(alertType: AlertType, duration: kotlin.time.Duration) = Unit
            override suspend fun changeAlertState(alertType: AlertType, enabled: Boolean) = Unit
            override suspend fun initialize() = Unit
            // As the real manager does, the release runs on another dispatcher.
            override suspend fun shutDown() = withContext(Dispatchers.IO) { shutDown.countDown() }
        }
        val driver = JalsaVioAlertDriverImpl(
            AlertConfiguration(alerts = emptyMap()), manager, RecordingLogger(), MutableSharedFlow(),
        )
        runBlocking {
            // run() executes on an IO thread, leaving the test coroutine free to wait and then
            // cancel it.
            val job = launch(Dispatchers.IO) { driver.run() }
            // Cancelling before run() subscribes would check nothing, so the test polls every 10
            // ms until the state flow has a collector.
            while (manager.state.subscriptionCount.value == 0) delay(10)
            // withContext checks for cancellation on entry, so the fake's countdown happens only
            // if the driver calls shutDown in a context that this cancellation does not stop.
            job.cancelAndJoin()
        }

        // await returns false after 10 s without a countdown, which fails the test.
        assertTrue(shutDown.await(10, TimeUnit.SECONDS))
    }

    @Test
    fun declineOnTheAnnouncementScreenOptsOut() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        val controller = Robolectric.buildActivity(JalsaVioAnnouncementActivity::class.java).setup()
        val activity = controller.get()
        // The !! fails the test at once if the layout lacks the decline button.
        activity.findViewById<Button>(com.talvario.realtimealert.core.R.id.decline)!!.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Constants.RESULT_OPT_OUT, shadowOf(activity).resultCode)
    }

    @Test
    fun announcementOpensTheActivityAndStoresTheOptOut() {
        val logger = RecordingLogger()
        val events = MutableSharedFlow<JalsaVioEvent>(extraBufferCapacity = 8)
        startPlayer(logger, events, enabledByDefault = true, name = "announce")
        // Collects each intent the registry is asked to launch, so the test can check there was
        // exactly one and that it named the announcement activity.
        val launched = mutableListOf<Intent>()
        // The host's part: open the screen and hand back what the user chose (decline).
        val registry = object : ActivityResultRegistry() {
            // dispatchResult is called before onLaunch returns, so the opt-out result is delivered
            // during the launch itself, with no data.
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                launched += input as Intent
                dispatchResult(requestCode, Constants.RESULT_OPT_OUT, null)
            }
        }
        val manager = AlertPlayerPackage.getAnnouncementManager(context, registry)
        // After this returns, the test expects the announcement stored, hard braking turned off
        // although alerts were on by default, and the opt-out logged.
        runBlocking { manager.showJalsaVioAlertAnnouncement() }

        assertEquals(JalsaVioAnnouncementActivity::class.java.name, launched.single().component!!.className)
        assertTrue(runBlocking { manager.isJalsaVioAlertAnnounced.first() })
        val state = runBlocking { AlertPlayerPackage.getAlertPlayer().state.first() }
        assertEquals(false, state[AlertType.HardBraking])
        assertTrue(logger.entries.toString(), logger.entries.contains("announcement HardBraking false"))
    }

    @Test
    fun hardBrakeFromTheSdkDetectorPlaysTheAlertThroughTheCVariantPackage() {
        val detector = object : JalsaVioDetector() {
            // Volatile because the package may set the listener from another thread while the test
            // thread polls it.
            @Volatile var current: JalsaVioEventListener? = null
            override fun setListener(listener: JalsaVioEventListener?) { current = listener }
        }
        CVariantAlertPlayerPackage.initialize(
            context,
            AlertConfiguration(alerts = mapOf(AlertType.HardBraking to com.talvario.dwdemo.R.raw.alert), alertsEnabledByDefault = true),
            jalsaVioDetector = detector,
            dataStore = store("cvariant"),
            dispatcherProvider = onMain,
        )
        // Until the package has registered its listener with the detector, there is nothing to
        // deliver events to.
        runUntil { detector.current != null }
        val deadline = System.currentTimeMillis() + 60_000
        // Each round hands the listener an SDK event, then gives the looper 2 s of fake time.
        // Events are repeated because one may arrive before the package acts on it, and the loop
        // ends at the first focus request or after 60 s.
        while (shadowOf(audioManager).lastAudioFocusRequest == null && System.currentTimeMillis() < deadline) {
            // This is the SDK's own event type, named in full because this package has a type with
            // the same simple name, used by Hit.
            detector.current?.onJalsaVio(com.talvario.sdk.jalsavio.JalsaVioEvent(java.util.Date(), "brake-sdk"))
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        }

        assertNotNull(shadowOf(audioManager).lastAudioFocusRequest)
    }
}

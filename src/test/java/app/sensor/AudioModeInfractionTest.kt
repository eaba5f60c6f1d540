/*
 * Runs the collector on a background dispatcher against Robolectric's AudioManager. Because the
 * source samples on its own timer, the test polls the shared list until records arrive. Each
 * record's time and zone come from a FixedClock rather than the system clock.
 */
package app.sensor

import android.app.Application
import android.media.AudioManager
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.InfractionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections

/** The audio-mode infraction collector (`FeatureFactory` 1 over the `VolumeObserver`): each new audio mode, polled each second, is an AUDIO_MODE infraction. */
@RunWith(RobolectricTestRunner::class)
class AudioModeInfractionTest {
    /**
     * nanos 5_000 and zoneOffset 60 reappear as timeUnixEpoch 5_000L and timeZone 60, so the
     * record copies the clock's values unchanged.
     */
    private val clock = FixedClock(nanos = 5_000L, zoneOffset = 60)

    @Test
    fun eachNewAudioModeIsAnInfraction() = runBlocking {
        val audio = ApplicationProvider.getApplicationContext<Application>().getSystemService(AudioManager::class.java)!!
        val fe = object : TimestampedState { override val timestamp = 1_000L; override val isReady = true }
        val collector = TimedFlowFactory(VolumeObserver(audio), clock, fe)
        // Synchronized because the collector appends on a Default-dispatcher thread while the test
        // thread reads the size.
        val infractions = Collections.synchronizedList(mutableListOf<InfractionData>())
        val job = launch(Dispatchers.Default) { collector.createSourceFlow(MagnetometerConfig()).collect { infractions += it as InfractionData } }
        // Waits up to five seconds, checking every 20 ms, so a missing record fails the assertion
        // instead of hanging the test.
        fun waitFor(size: Int) { val end = System.currentTimeMillis() + 5_000; while (infractions.size < size && System.currentTimeMillis() < end) Thread.sleep(20) }
        waitFor(1)
        // Lets further polls pass with the mode unchanged. A repeated MODE_NORMAL would then show
        // up as an extra record, and the exact two-item list below would fail.
        Thread.sleep(1_500)
        audio.mode = AudioManager.MODE_IN_CALL
        waitFor(2)
        // runBlocking waits for its child jobs, so the collection has to be cancelled for the test
        // to return.
        job.cancel()
        assertEquals(listOf(AudioManager.MODE_NORMAL, AudioManager.MODE_IN_CALL), infractions.map { it.value })
        assertEquals(listOf("AUDIO_MODE", 60, 5_000L), infractions.last().let { listOf(it.type, it.timeZone, it.timeUnixEpoch) })
    }
}

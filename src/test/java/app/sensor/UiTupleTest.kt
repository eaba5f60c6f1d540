package app.sensor

import android.app.Application
import android.app.KeyguardManager
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.UiTuple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/** The UI collector (`ServiceFactory2` 4 over the screen-state provider): each new screen state, read each second, is a UI tuple on the engine clock. */
@RunWith(RobolectricTestRunner::class)
class UiTupleTest {
    @Test
    fun eachNewScreenStateIsAUiTuple() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val power = app.getSystemService(PowerManager::class.java)!!
        val keyguard = app.getSystemService(KeyguardManager::class.java)!!
        shadowOf(power).setIsInteractive(true)
        shadowOf(keyguard).setIsDeviceLocked(true)
        val fe = object : TimestampedState { override val timestamp = 9_000_000L; override val isReady = true }
        val collector = ScreenAwareFlowProvider(ScreenStateProvider(power, keyguard), fe)
        val tuples = Collections.synchronizedList(mutableListOf<UiTuple>())
        val job = launch(Dispatchers.Default) { collector.createSourceFlow(UiTupleConfiguration()).collect { tuples += it as UiTuple } }
        fun waitFor(size: Int) { val end = System.currentTimeMillis() + 5_000; while (tuples.size < size && System.currentTimeMillis() < end) Thread.sleep(20) }
        waitFor(1)
        Thread.sleep(1_500)
        shadowOf(keyguard).setIsDeviceLocked(false)
        waitFor(2)
        job.cancel()
        assertEquals(listOf(UiTuple.UiEvent.SCREEN_ON_LOCKED, UiTuple.UiEvent.SCREEN_ON_UNLOCKED), tuples.map { it.event })
        // Robolectric's clock stands still: the elapsed time since each state is 0, so each is stamped with the engine's now.
        assertEquals(listOf(with(MetadataDecoder) { fe.microsToMillis() }), tuples.map { it.timestamp }.distinct())
    }
}

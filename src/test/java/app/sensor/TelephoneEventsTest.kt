/*
 * Grants phone-state permission, starts the telephone collector on a background dispatcher and
 * waits for its first event. It then changes the shadow call state, waits for a second event and
 * checks both events in order. The clock stays at 1_000, and only the event values are compared.
 */
package app.sensor

import android.Manifest
import android.app.Application
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.TelephoneTuple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/** The telephone collector (`ServiceFactory2`'s default over the phone-state monitor): the call state read each second, a repeat dropped. */
@RunWith(RobolectricTestRunner::class)
class TelephoneEventsTest {
    @Test
    fun eachNewCallStateBecomesATelephoneTuple() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val telephony = app.getSystemService(TelephonyManager::class.java)!!
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val clock = object : TimestampedState { override val timestamp = 1_000L; override val isReady = true }
        val collector = ConfigFlowMapper(PhoneStateMonitor(BroadcastFlowSource(app), telephony, BuildMaster(), PermissionChecker(app)) { }, clock)
        // Synchronized because the collecting coroutine appends on another thread while the test
        // thread reads the size.
        val events = Collections.synchronizedList(mutableListOf<Any?>())
        // Collects on Dispatchers.Default so the test thread stays free to poll and to change the
        // shadow state.
        val job = launch(Dispatchers.Default) { collector.createSourceFlow(TelephoneTupleConfiguration()).collect { events += (it as TelephoneTuple).event } }
        // Polls every 20 ms for up to 5 s and returns without failing. A timeout shows up only in
        // the final assertion.
        fun waitFor(size: Int) { val end = System.currentTimeMillis() + 5_000; while (events.size < size && System.currentTimeMillis() < end) Thread.sleep(20) }
        waitFor(1)
        // The 1.5 s pause lets the collector read the unchanged idle state again, so the assertion
        // also covers a repeat being dropped.
        Thread.sleep(1_500)
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING)
        waitFor(2)
        // Stops collection before the check so no further events reach the list.
        job.cancel()
        assertEquals(listOf(TelephoneTuple.TelephoneEvent.CALL_STATE_IDLE, TelephoneTuple.TelephoneEvent.CALL_STATE_RINGING), events.toList())
    }
}

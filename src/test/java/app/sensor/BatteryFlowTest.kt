/*
 * Checks that the battery collector's flow emits the current sticky battery state at once, then a
 * second tuple after a power-connected broadcast. The test seeds a sticky ACTION_BATTERY_CHANGED
 * intent and collects two tuples on a background dispatcher. It waits until a receiver for
 * ACTION_POWER_CONNECTED is registered, rewrites the sticky intent as USB-plugged and sends the
 * broadcast. Main-looper idling lets Robolectric deliver the broadcast while collection runs on
 * another thread, and each tuple is flattened with BatteryTupleToList for comparison.
 */
package app.sensor

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import com.dratetec.mobilesdk.drareria.internal.BatteryTupleToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The battery collector (as `SensorProviderFactory3` 0 builds it): the current battery state at once, and again when the phone is plugged in. */
@RunWith(RobolectricTestRunner::class)
class BatteryFlowTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Replaces the sticky battery intent, so any later read of it gets level 80 of scale 100 and
     * the given plugged value. All other extras are fixed, which leaves the plugged field as the
     * only difference between the two expected tuples.
     */
    private fun battery(plugged: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
        .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100))

    @Test
    fun theBatteryStateComesAtOnceAndOnPowerConnected() = runBlocking {
        battery(0)
        // A fixed timestamp of 1,000 and a ready state keep the flow's clock input the same on
        // every run.
        val clock = object : TimestampedState { override val timestamp = 1_000L; override val isReady = true }
        val flow = PowerModeFlow(BroadcastFlowSource(app), BuildMaster(), app.getSystemService(PowerManager::class.java)!!, clock, StickyIntentFetcher(app))
        // Collected on Dispatchers.Default because runBlocking's thread must stay free to idle the
        // main looper; take(2) ends the flow after the initial state and the power-connected one.
        val tuples = async(Dispatchers.Default) { flow.createSourceFlow(BatteryConfiguration()).take(2).toList() }
        // A broadcast sent before its receiver exists would be lost, so this polls Robolectric's
        // registered receivers until the power-connected filter appears.
        while (shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(Intent.ACTION_POWER_CONNECTED) }) Thread.sleep(10)
        // The sticky intent is rewritten before the broadcast, so the read that follows it sees
        // plugged = USB instead of 0.
        battery(BatteryManager.BATTERY_PLUGGED_USB)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        val end = System.currentTimeMillis() + 20_000
        // Robolectric delivers broadcasts on the main looper, so it is idled in a loop until both
        // tuples arrive or 20 seconds pass; the bound turns a hang into the failed assertion
        // below.
        while (!tuples.isCompleted && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(tuples.isCompleted)
        // Level 80 of scale 100 appears as 80f in both tuples, which differ only in the plugged
        // field: 0, then BATTERY_PLUGGED_USB.
        assertEquals(listOf(listOf<Any?>(80f, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 310, 4100),
            listOf<Any?>(80f, BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_PLUGGED_USB, 310, 4100)),
            tuples.await().map(BatteryTupleToList))
        // Without the low-battery extra, 80 % is above the configured threshold: not low.
        assertEquals(listOf(false, false), tuples.await().map { it.powerLowState })
    }
}

/*
 * Groups small checks of separate sources under Robolectric. They cover trip-mode mapping, failure
 * when a sensor is absent, Play services availability, screen-state reads, timestamp fallback and
 * the Wi-Fi scan list. Each test builds its subject from the application context's system services
 * or from inline fakes, so the tests share nothing but that context. The screen-state and
 * timestamp tests change values between reads, and their expected results depend on that order.
 */
package app.sensor

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import android.app.KeyguardManager
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.PowerManager
import com.dratetec.mobilesdk.drareria.internal.DrivingStartReason
import com.dratetec.mobilesdk.drareria.internal.SensorNullException
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.WifiScanListTuple
import com.google.android.gms.common.GoogleApiAvailability
import drareria.ForegroundState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SensorSourcesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun tripModeIsActiveOnlyWhenEnabledAndInForeground() {
        // Builds a TripStateProvider over a fixed state and reads mode once. setEnabled does
        // nothing, so the state cannot change.
        fun modeOf(enabled: Boolean, foreground: Boolean) = TripStateProvider(object : ForegroundStateSource {
            val state = MutableStateFlow(ForegroundState(enabled, foreground))
            override fun getState() = state.value
            override suspend fun setEnabled(enabled: Boolean) {}
            override fun observeState(): Flow<ForegroundState> = state
        }).mode
        assertEquals(SensorMode.MODE_ACTIVE, modeOf(true, true))
        assertEquals(SensorMode.MODE_IDLE, modeOf(true, false))
        // Disabled outranks foreground: (false, true) gives UNKNOWN, not IDLE.
        assertEquals(SensorMode.MODE_UNKNOWN, modeOf(false, true))
    }

    @Test
    fun triggerFlowFailsWithoutASignificantMotionSensor() = runBlocking {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // runCatching catches a throw from both creating and collecting the flow, whichever of the
        // two fails.
        val error = runCatching { SensorFlowSource(sensorManager).getSensorFlow(17).first() }.exceptionOrNull()
        // error.toString() is the failure message, so a wrong or missing exception shows what came
        // back instead.
        assertTrue(error.toString(), error is SensorNullException)
    }

    @Test
    fun playServicesAreReportedMissing() = runBlocking {
        // The test device has no Play services package.
        val monitor = PlayServicesAvailabilityMonitor(GoogleApiAvailability.getInstance(), context)
        // The monitor's first availability value is false on this device.
        assertFalse(monitor.observeItems().first())
        // refresh on a RequestModel over the same monitor must complete without throwing. Its
        // effect is not checked.
        RequestModel(monitor).refresh()
    }

    @Test
    fun screenStateIsOffThenUnlockedThenLocked() = runBlocking {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val keyguard = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val states = mutableListOf<OsScreenState>()
        // The shadow setters change what PowerManager and KeyguardManager report. Each later
        // observeWindow(1).first() call reads the values current at that moment.
        shadowOf(power).setIsInteractive(false)
        shadowOf(keyguard).setIsDeviceLocked(true)
        val provider = ScreenStateProvider(power, keyguard)
        states += provider.observeWindow(1).first()
        shadowOf(power).setIsInteractive(true)
        shadowOf(keyguard).setIsDeviceLocked(false)
        states += provider.observeWindow(1).first()
        shadowOf(keyguard).setIsDeviceLocked(true)
        states += provider.observeWindow(1).first()
        // In these three reads, the second field follows isInteractive. The first field is true
        // only for the read where the screen is interactive and locked; the off-and-locked read
        // gives false.
        assertEquals(listOf(OsScreenState(false, false), OsScreenState(false, true), OsScreenState(true, true)), states)
    }

    @Test
    fun aFixTimeOutOfRangeFallsBackToTheEngineClockThenTheWallClockInMillis() {
        var engineMicros = 1_700_000_000_123_456L
        // timestamp is a getter over the var, so setting engineMicros later changes what the
        // resolver reads.
        val fe = object : TimestampedState { override val timestamp get() = engineMicros; override val isReady = true }
        val resolver = TimestampResolver(SystemTimeSource(TimeAndPrecisionConverter()), fe)
        assertEquals(1_600_000_000_000L, resolver.resolveTimestamp(1_600_000_000_000L))
        // A fix time of 0 is out of range, so the engine clock is used. 1_700_000_000_123_456
        // micros becomes 1_700_000_000_123 millis, with the last three digits dropped.
        assertEquals(1_700_000_000_123L, resolver.resolveTimestamp(0L))
        engineMicros = 0L
        // With the engine clock at 0 as well, the result falls back to the wall clock. The 60_000
        // ms delta allows for the time the test takes to run.
        assertEquals(System.currentTimeMillis().toDouble(), resolver.resolveTimestamp(0L).toDouble(), 60_000.0)
    }

    @Test
    fun withoutFineLocationTheWifiScanListIsEmpty() = runBlocking {
        // The test context is granted no location permission, so the reader runs without fine
        // location.
        val reader = WifiStateReader(context.getSystemService(ConnectivityManager::class.java)!!, PermissionChecker(context),
            context.getSystemService(WifiManager::class.java)!!)
        // This session exists only so the collector has a current session. Its transition and mode
        // values are not checked.
        val params = StateConfigParams(StateTransition(DetectionState.UBI_REQUESTING, "Trip Start", DrivingStartReason.NO_CHANGE),
            ConfiguredMode("UBI", object : ModeConfigParams {}, emptyFlow<Any>(), false), LocationRequestState(false))
        val session = ConfiguredState("UBI_DRIVING", emptySet(), emptySet(), params, true, true, true) { null }
        // The store returns the same session from observeSession and getCurrentSession, and
        // registerListener does nothing.
        val collector = WifiScanCollector(reader, object : DrareRiaStore {
            override fun registerListener(listener: State2) {}
            override fun observeSession(id: String): Flow<ConfiguredState> = flowOf(session)
            override fun getCurrentSession() = session
        })
        // The first emission must be a scan list with no entries and a count of 0.
        assertEquals(WifiScanListTuple(emptyList(), 0), collector.createSourceFlow(WifiScanListTupleConfiguration()).first())
    }
}

/*
 * Builds the detector's dependency graph through the DdInit content provider, then runs
 * UddAssemblyImpl with object implementations of its configuration, suspended-mode, diagnostics
 * and foreground-service inputs. The test watches the bootstrapper starter's state. It is InitWait
 * before run, and after run configures the detector it must reach a detection result within 20 s.
 * Battery broadcasts and main-looper idling keep the stages moving meanwhile.
 */
package com.talvario.sdk.internal.udd

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.talvario.mobilesdk.zentetra.internal.init.ComponentHolder
import com.talvario.mobilesdk.zentetra.internal.init.DdInit
import com.talvario.sdk.internal.config.SdkConfiguration
import com.talvario.sdk.internal.fgs.requirement.UddFgsRequirement
import com.talvario.sdk.internal.fgs.util.FgsStateRepository
import com.talvario.sdk.internal.udd.dd.diag.DiagnosticEventReporter
import com.talvario.sdk.internal.udd.dd.suspended.SuspendedModeRefreshTrigger
import com.talvario.sdk.internal.udd.fgs.UddFgsManager
import config.ConfigRefresher
import config2.EffectiveConfigSource
import drareria.DiagnosticsSink
import drareria.DrareRiaExternalDiagnosticEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zentetra.config.ZenteTraStateSource.ZenteTraState

/** The SDK's side of the detector start: UddAssemblyImpl configures the detector the manifest's DdInit built. */
@RunWith(RobolectricTestRunner::class)
class UddAssemblyImplTest {
    @Test
    fun runConfiguresTheDetector() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Grants the location, activity, Bluetooth and notification permissions the detector's
        // start may need.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // WorkManager can be initialised once per process, and a second initialize throws, hence
        // the check.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        // Clears the static component field by reflection so DdInit builds a fresh graph here
        // instead of keeping an earlier one.
        ComponentHolder::class.java.getDeclaredField("component").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(DdInit::class.java)
        // The graph DdInit just built; the clock and the bootstrapper starter below come from it.
        val component = ComponentHolder.component

        // One object serves as both the effective config source and the SDK configuration, with an
        // empty config map.
        val config = object : EffectiveConfigSource, SdkConfiguration {
            override val effectiveConfig = MutableStateFlow<Map<String, Any>>(emptyMap())
        }
        val suspendedMode = object : ConfigRefresher {
            override val isSuspended = MutableStateFlow(false)
            override suspend fun refresh() = Unit
        }
        val engine = object : DiagnosticsSink {
            override suspend fun handleExternalEvent(event: DrareRiaExternalDiagnosticEvent) = Unit
        }
        val assembly = UddAssemblyImpl(
            config,
            DiagnosticEventReporter(engine, component.clockProvider.get()),
            suspendedMode,
            SuspendedModeRefreshTrigger(suspendedMode, app, config),
            UddFgsManager(UddFgsRequirement(), object : FgsStateRepository {
                // The foreground service is reported as not running.
                override fun isRunning() = MutableStateFlow(false)
            }),
        )
        val state = component.bootstrapperStarterProvider.get().observeState()
        // The assembly runs on Default, so this coroutine stays free to send broadcasts and idle
        // the looper while it works.
        val job = launch(Dispatchers.Default) { assembly.run() }
        // Without configure the detector stays in InitWait; configured, its stages pass and its state machine reports.
        assertEquals(ZenteTraState.DetectorState.InitWait, state.value)
        withTimeout(20_000) {
            while (state.value !is ZenteTraState.DetectionResult) {
                // Each pass broadcasts a discharging battery at 80 of 100.
                app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                    .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
                // Idles the main looper so posted work and receivers run, then waits 100 ms before
                // checking again.
                shadowOf(Looper.getMainLooper()).idle()
                delay(100)
            }
        }
        // Stops the assembly once a detection result has been seen.
        job.cancel()
    }
}

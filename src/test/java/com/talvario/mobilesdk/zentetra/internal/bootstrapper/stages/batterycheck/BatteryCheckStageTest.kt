/*
 * Checks BatteryCheckStageImpl over a real BatteryObserverImpl fed by ACTION_BATTERY_CHANGED
 * broadcasts sent through the Robolectric context. The wakeup scheduler, clock and diagnostic sink
 * are recorders, so each test reads three lists afterwards, each in the order things happened: the
 * batteryOk values, the schedule and cancel calls, and the diagnostic events. The configuration
 * flow starts empty and can be changed mid-test to bypass the check. Collectors run on
 * Dispatchers.Unconfined, so they have recorded everything by the time a broadcast helper returns.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import app.diagnostics.ReportTask
import com.talvario.mobilesdk.commonapi.tminternal.diagnostics.KeyedDiagnosticEvent
import com.talvario.mobilesdk.zentetra.internal.appstate.AppStateDiagnosticsReporter
import com.talvario.mobilesdk.zentetra.internal.battery.BatteryObserverImpl
import com.talvario.mobilesdk.zentetra.internal.battery.BatteryWakeupTriggerScheduler
import com.talvario.mobilesdk.zentetra.util.internal.broadcastflow.BroadcastFlowImpl
import config2.EffectiveConfigSource
import diagnostics.DiagnosticEventSink
import diagnostics.events.BatteryDiagnosticEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.BuildVersion
import time.TimeProvider

@RunWith(RobolectricTestRunner::class)
class BatteryCheckStageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Unconfined runs each test's collector inline wherever the flow emits. The scope is cancelled
     * after every test so no collector outlives it.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val diagnostics = mutableListOf<KeyedDiagnosticEvent>()
    private val wakeups = mutableListOf<String>()
    /**
     * Starts empty, so the battery check applies. configurationCanBypassTheBatteryCheck adds the
     * bypass key later.
     */
    private val config = MutableStateFlow<Map<String, Any>>(emptyMap())

    private val observer = BatteryObserverImpl(
        BroadcastFlowImpl(context),
        object : BuildVersion {},
        object : BatteryWakeupTriggerScheduler {
            override fun schedule() { wakeups += "schedule" }
            override fun cancel() { wakeups += "cancel" }
        },
        context.getSystemService(PowerManager::class.java)!!,
        object : TimeProvider {
            override fun days() = 1
            override fun nanos() = 0L
            override fun millis() = 1_000L
        },
        object : DiagnosticEventSink {
            override suspend fun emit(diagnosticEvent: KeyedDiagnosticEvent) { diagnostics += diagnosticEvent }
        },
    )

    /**
     * Both reporters do nothing, so here only the observer and the configuration decide batteryOk.
     */
    private val stage = BatteryCheckStageImpl(
        observer,
        object : AppStateDiagnosticsReporter { override suspend fun run() = Unit },
        object : ReportTask { override suspend fun run() = Unit },
        object : EffectiveConfigSource { override val effectiveConfig: StateFlow<Map<String, Any>> = config },
    )

    @After
    fun stop() = scope.cancel()

    /**
     * With the scale fixed at 100 the level is already a percent: a level of 12 means 12%.
     */
    private fun battery(level: Int, status: Int, low: Boolean) {
        context.sendBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_BATTERY_LOW, low),
        )
        // Idling the main looper delivers the broadcast to the observer's receiver before
        // battery() returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun lowBatteryStopsTheStageUnlessChargingAndSchedulesTheChargingWakeup() {
        val ok = mutableListOf<Boolean>()
        scope.launch { stage.batteryOk.collect { ok += it } }

        battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING, low = false)
        battery(12, BatteryManager.BATTERY_STATUS_DISCHARGING, low = true)
        battery(13, BatteryManager.BATTERY_STATUS_CHARGING, low = true)

        // 80 discharging and not low gives true. 12 discharging and low gives false. 13 charging
        // gives true even though the low flag is still set, so charging outranks the low flag.
        assertEquals(listOf(true, false, true), ok)
        // One call per reading: cancel for each reading judged fine, schedule for the low,
        // discharging one.
        assertEquals(listOf("cancel", "schedule", "cancel"), wakeups)
        // Each distinct reading is reported, its level in percent.
        assertEquals(listOf(80, 12, 13), diagnostics.map { (it as BatteryDiagnosticEvent).level })
    }

    @Test
    fun configurationCanBypassTheBatteryCheck() {
        val ok = mutableListOf<Boolean>()
        scope.launch { stage.batteryOk.collect { ok += it } }

        battery(5, BatteryManager.BATTERY_STATUS_DISCHARGING, low = true)
        // The battery stays at 5% and low. Only the configuration changes, and its value is the
        // string "true".
        config.value = mapOf("udd.bypassBatteryCheck" to "true")

        // Exactly two values: the low reading's false, then true once the bypass is set.
        assertEquals(listOf(false, true), ok)
    }
}

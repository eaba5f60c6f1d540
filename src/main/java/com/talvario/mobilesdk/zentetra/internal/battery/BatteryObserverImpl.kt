/*
 * Turns battery-changed broadcast intents into BatteryStatus snapshots, then into a verdict that
 * is false only when the battery is flagged low while neither charging nor full. Each distinct
 * snapshot is logged and sent to the diagnostic sink with a timestamp from the time provider. Each
 * change of the verdict, and the first verdict, drives the wakeup scheduler: schedule on false,
 * cancel on true. The operators added here run only while the returned flow is collected.
 */
package com.talvario.mobilesdk.zentetra.internal.battery

import android.content.Intent
import android.os.BatteryManager
import android.os.PowerManager
import app.flow.CallbackFlowFactory
import build.BuildVersion
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import diagnostics.DiagnosticEventSink
import diagnostics.events.BatteryDiagnosticEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import time.TimeProvider2

internal class BatteryObserverImpl(
    private val broadcastFlow: CallbackFlowFactory,
    private val buildVersion: BuildVersion,
    private val nominalBatteryWakeupTriggerScheduler: BatteryWakeupTriggerScheduler,
    private val powerManager: PowerManager,
    private val timeProvider: TimeProvider2,
    private val diagnosticEventSink: DiagnosticEventSink,
) : BatteryObserver {
    companion object {
        // Statuses in which a low battery is not a problem
        private val ignoredStatuses =
            listOf(
                BatteryManager.BATTERY_STATUS_CHARGING,
                BatteryManager.BATTERY_STATUS_FULL
            )
    }

    private val logger = LoggerFactory.createLogger("DD.BatteryObserver")

    override fun batteryOk(): Flow<Boolean> =
        broadcastFlow
            .createFlow(Intent.ACTION_BATTERY_CHANGED)
            .map { intent ->
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
                // Missing scale or level extras read as -1 and are caught by the check below.
                val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                val rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val battLevel: Float =
                    if (scale == -1 || rawLevel == -1) {
                        // Fallback level when either extra is absent; it reaches diagnostics as 50
                        // percent.
                        0.5f
                    } else {
                        // For example, level 45 on scale 100 gives 0.45, reported to diagnostics
                        // as 45.
                        val raw = rawLevel.toFloat() / scale
                        // Ratios outside 0..1, such as a level above scale or a positive level
                        // over a zero scale, also fall back to 0.5.
                        if (raw < 0f || raw > 1f) 0.5f else raw.coerceIn(0f..1f)
                    }

                // Below Android M the low flag is always false, so batteryOk then emits only true.
                val isLowFromExtra = if (buildVersion.isAtLeastM) {
                    intent.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false)
                } else {
                    false
                }

                // Any throwable from the power manager query counts as power save off rather than
                // failing the flow.
                val isPowerSave = try {
                    powerManager.isPowerSaveMode
                } catch (e: Throwable) {
                    false
                }

                // Data-class equality over all four fields lets the distinct filter below drop
                // repeated identical broadcasts.
                BatteryStatus(status, battLevel, isLowFromExtra, isPowerSave)
            }
            .distinctUntilChanged()
            .onEach { data ->
                val statusStr = when (data.status) {
                    BatteryManager.BATTERY_STATUS_CHARGING -> "CHARGING"
                    BatteryManager.BATTERY_STATUS_DISCHARGING -> "DISCHARGING"
                    BatteryManager.BATTERY_STATUS_FULL -> "FULL"
                    BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "NOT_CHARGING"
                    BatteryManager.BATTERY_STATUS_UNKNOWN -> "UNKNOWN"
                    else -> "UNKNOWN_VALUE(${data.status})"
                }
                // Logged at warn level once per distinct snapshot; unrecognised status codes
                // appear as UNKNOWN_VALUE with the raw number.
                logger.warn(
                    "Battery status",
                    mapOf(
                        "status" to statusStr,
                        "level" to data.level.toString(),
                        "isLow" to data.isLow.toString(),
                        "isPowerSave" to data.isPowerSave.toString(),
                    )
                )
            }
            .onEach { data ->

                diagnosticEventSink.emit(
                    BatteryDiagnosticEvent(
                        eventMillis = timeProvider.currentTimeMillis(),
                        status = when (data.status) {
                            // Unlike the log text, unrecognised codes go out as the bare number,
                            // and the level fraction becomes a truncated percentage clamped to
                            // 0..100.
                            BatteryManager.BATTERY_STATUS_CHARGING -> "CHARGING"
                            BatteryManager.BATTERY_STATUS_DISCHARGING -> "DISCHARGING"
                            BatteryManager.BATTERY_STATUS_FULL -> "FULL"
                            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "NOT_CHARGING"
                            BatteryManager.BATTERY_STATUS_UNKNOWN -> "UNKNOWN"
                            else -> data.status.toString()
                        },
                        level = (data.level * 100).toInt().coerceIn(0, 100),
                        isLow = data.isLow,
                        isPowerSave = data.isPowerSave,
                    )
                )
            }
            .map {
                // Battery is fine unless it is low while neither charging nor full
                !it.isLow || it.status in ignoredStatuses
            }
            .distinctUntilChanged()
            .onEach { isOk ->
                if (isOk) {
                    // The second distinct filter means the scheduler is called only when the
                    // verdict flips, plus once for the first verdict after collection starts.
                    nominalBatteryWakeupTriggerScheduler.cancel()
                } else {
                    nominalBatteryWakeupTriggerScheduler.schedule()
                }
            }
}

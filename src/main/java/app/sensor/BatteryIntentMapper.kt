/*
 * Turns each battery-status Intent into a BatteryTuple and emits it to the downstream collector.
 * Every numeric extra is read with a default of 0, and the present flag defaults to false. The
 * low-battery flag comes from the intent or from the configured threshold. Power-save mode and the
 * event timestamp come from the PowerModeFlow passed in.
 */
package app.sensor

import android.content.Intent
import android.os.BatteryManager

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.BatteryTuple

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sits between an Intent flow and a BatteryTuple flow: each emit produces exactly one downstream
 * emit, in the same coroutine.
 */
internal class BatteryIntentMapper(
    private val downstream: FlowCollector<BatteryTuple>,
    private val batteryMonitor: PowerModeFlow,
    private val thresholds: BatteryConfiguration
) : FlowCollector<Intent?> {
    /**
     * Map battery Intent to BatteryTuple.
     */
    override suspend fun emit(value: Intent?) {
        // A null intent throws NullPointerException here, so nothing is emitted downstream for it.
        val intent = value!!
        // Missing extras read as 0, so a zero level cannot be told apart from an absent one.
        val level = intent.getIntExtra(
            BatteryManager.EXTRA_LEVEL, 0
        )
        val health = intent.getIntExtra(
            BatteryManager.EXTRA_HEALTH, 0
        )
        val plugged = intent.getIntExtra(
            BatteryManager.EXTRA_PLUGGED, 0
        )
        val present = intent.getBooleanExtra(
            BatteryManager.EXTRA_PRESENT, false
        )
        // Scale is only passed through and the level is not divided by it: level 45 with scale 100
        // goes out as 45.0, and with scale 200 also as 45.0.
        val scale = intent.getIntExtra(
            BatteryManager.EXTRA_SCALE, 0
        )
        val status = intent.getIntExtra(
            BatteryManager.EXTRA_STATUS, 0
        )
        // Technology is null when the extra is absent, and it is carried into the tuple as null.
        val technology = intent.getStringExtra(
            BatteryManager.EXTRA_TECHNOLOGY
        )
        val temperature = intent.getIntExtra(
            BatteryManager.EXTRA_TEMPERATURE, 0
        )
        val voltage = intent.getIntExtra(
            BatteryManager.EXTRA_VOLTAGE, 0
        )

        // Falls back to the level at or below the configured threshold when the intent has no low-battery extra
        val viewName: Boolean =
            (if (intent.hasExtra(
                    BatteryManager.EXTRA_BATTERY_LOW
                )
            ) intent.getBooleanExtra(
                BatteryManager.EXTRA_BATTERY_LOW, false
            ) else level <= thresholds.lowBatteryThreshold)

        // Any exception from the power manager call is swallowed, and the mode is then reported as
        // false.
        val recycleBitmapColean = kotlin.runCatching { batteryMonitor.powerManager.isPowerSaveMode() }
            .getOrDefault(false)

        val eventDate = with(MetadataDecoder) { batteryMonitor.filterEngineTimeProvider.microsToMillis() }
        // For the low flag, when the extra is absent, a level of 15 with a threshold of 15 gives
        // true, and a level of 16 gives false.
        downstream.emit(
            BatteryTuple(
                level = level.toFloat(),
                health = health,
                plugged = plugged,
                scale = scale,
                present = present,
                status = status,
                technology = technology,
                temperature = temperature,
                voltage = voltage,
                powerLowState = viewName,
                systemPowerSaveMode = recycleBitmapColean,
                eventDate = eventDate
            )
        )
    }
}

/*
 * Derives a battery-ok signal from a configuration bypass flag and the battery observer, and runs
 * two diagnostic reporters side by side. batteryOk emits only once both sources have emitted, and
 * drops consecutive duplicates. If the bypass value converts to null it counts as false, so the
 * result then follows the observer alone.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck

import com.talvario.mobilesdk.zentetra.internal.appstate.AppStateDiagnosticsReporter
import com.talvario.mobilesdk.zentetra.internal.battery.BatteryObserver
import config.EffectiveConfigSource
import convert.toBoolean
import app.diagnostics.ReportTask
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal class BatteryCheckStageImpl(
    batteryObserver: BatteryObserver,
    val appStateDiagnosticsReporter: AppStateDiagnosticsReporter,
    val configurationReporter: ReportTask,
    sdkConfiguration: EffectiveConfigSource,
) : BatteryCheckStage {
    // The battery counts as ok when the check is bypassed by configuration or the observer reports it ok.
    override val batteryOk: Flow<Boolean> = combine(
        sdkConfiguration.effectiveConfig
            .map { configData -> configData["udd.bypassBatteryCheck"].toBoolean() ?: false },

        batteryObserver.batteryOk()
    ) { bypassBattery, batteryOk ->
        bypassBattery || batteryOk
    }.distinctUntilChanged()

    override suspend fun run() {
        // In this scope, run returns only after both launched reporters finish, and a failure in
        // one cancels the other.
        coroutineScope {
            launch { appStateDiagnosticsReporter.run() }
            launch { configurationReporter.run() }
        }
    }
}

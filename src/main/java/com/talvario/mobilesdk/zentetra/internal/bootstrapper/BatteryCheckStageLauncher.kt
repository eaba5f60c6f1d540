/*
 * Builds a battery check component from the listener binding and configuration, starts the battery
 * check stage in a child coroutine, and collects its battery-ok flow on the calling coroutine.
 * Each distinct value goes first to a low-battery bad news reporter and then to a bypass handler.
 * However collection ends, the battery bypass in the state aggregator is reset to null.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.badnews.BadNews
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.batterycheck.BatteryCheckMarker
import zentetra.config.CmtZenteTraConfiguration
import app.device.BatteryCheckStageBinding
import app.device.BatteryCheckStageComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Orchestration: Creates a battery check stage component, runs
 * the stage, reports low battery and handles battery check results.
 */
internal class BatteryCheckStageLauncher(
    private val componentFactory: BatteryCheckMarker.Listener,
    private val configuration: CmtZenteTraConfiguration,
    private val impl: BootstrapperImpl,
) {
    suspend fun CoroutineScope.run() {
        try {
            val typedFactory = componentFactory as BatteryCheckStageBinding
            val component = BatteryCheckStageComponent(
                typedFactory.context,
                typedFactory.listener,
                configuration
            )
            val batteryCheckStage = component.batteryCheckStateProvider.get()

            // Launched rather than called, so the stage runs alongside the collection below
            // instead of blocking it.
            launch {
                BatteryCheckStageRunner(impl, batteryCheckStage).run()
            }

            val batteryOkFlow = batteryCheckStage.batteryOk.distinctUntilChanged()
            val badNewsReporter = impl.reportingBadNews(BadNews.LowBattery, BatteryLowPredicate)

            // collectLatest cancels a handle call still running when a new value arrives, so true
            // then false stops the permission check branch before the false branch runs;
            // distinctUntilChanged stops repeats such as true, true from reaching it.
            batteryOkFlow.onEach(badNewsReporter).collectLatest(BatteryBypassHandler(impl, component)::handle)
        } finally {
            impl.stateAggregator.setBatteryBypass(null)
        }
    }
}

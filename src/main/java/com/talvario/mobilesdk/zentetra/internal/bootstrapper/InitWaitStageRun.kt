/*
 * Carries out an Init command in this order: mark the state aggregator active, initialize the
 * init-wait stage with the configuration, launch config collection alongside, then run the battery
 * check stage through the stage stack. The factory must be an InitWaitStageComponent, because both
 * of its parts build the battery check binding.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait.InitWaitStage
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait.InitWaitStageFactory
import app.device.InitWaitStageComponent
import app.device.BatteryCheckStageBinding

class InitWaitStageRun(
    private val impl: BootstrapperImpl,
    private val component: InitWaitStageFactory,
    private val command: BootstrapperImpl.Command,
    private val initStage: InitWaitStage,
) {
    suspend fun CoroutineScope.run() {
        val scope = this
        impl.stateAggregator.setActive(true)
        val logger = impl.logger
        // If initialize fails, the failure is logged and the run still goes on to config
        // collection and the battery check.
        try {
            val configuration = (command as BootstrapperImpl.Command.Init).configuration
            initStage.initialize(configuration)
        } catch (throwable: Throwable) {
            if (throwable !is CancellationException) {
                logger.error("Suppressed error", throwable = throwable)
            }
        }
        // Config collection keeps running in the background while the battery check stage starts
        scope.launch {
            CollectConfigLaunch(impl, initStage, command).run()
        }
        // This cast and the one below sit outside any try, so a ClassCastException here
        // propagates.
        val componentHolder = component as InitWaitStageComponent
        val self = componentHolder.component
        val component2 = componentHolder.zenteTraComponent2
        val binding = BatteryCheckStageBinding(component2, self)
        val configuration2 = (command as BootstrapperImpl.Command.Init).configuration
        impl.stageStack.runStage(BootstrapStage.BatteryCheck) {
            BatteryCheckStageLauncher(binding, configuration2, impl).run { this@runStage.run() }
        }
    }
}

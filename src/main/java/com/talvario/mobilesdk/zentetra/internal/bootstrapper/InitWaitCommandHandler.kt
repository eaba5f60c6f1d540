/*
 * Routes one command. Init starts a full init-wait run. Refresh marks the state aggregator
 * inactive and deinitializes the init stage. Any other command is ignored.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait.InitWaitStage
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait.InitWaitStageFactory

class InitWaitCommandHandler(
    private val impl: BootstrapperImpl,
    private val scope: CoroutineScope,
    private val component: InitWaitStageFactory,
    private val initStage: InitWaitStage,
) {
    suspend fun handle(command: BootstrapperImpl.Command) {
        if (command is BootstrapperImpl.Command.Init) {
            // coroutineScope makes handle wait until InitWaitStageRun and every coroutine it
            // launches have finished. Cancelling handle therefore cancels all of them.
            coroutineScope {
                InitWaitStageRun(impl, component, command, initStage).run { this@coroutineScope.run() }
            }
        } else if (command == BootstrapperImpl.Command.Refresh) {
            impl.stateAggregator.setActive(false)
            val logger = impl.logger
            try {
                initStage.deinitialize()
            } catch (throwable: Throwable) {
                // A deinitialize failure is logged, not rethrown. Cancellation is not logged.
                if (throwable !is CancellationException) {
                    logger.error("Suppressed error", throwable = throwable)
                }
            }
        }
    }
}

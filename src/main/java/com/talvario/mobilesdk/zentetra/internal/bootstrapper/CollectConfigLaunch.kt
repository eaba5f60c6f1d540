/*
 * Hands the configuration of an Init command to the init-wait stage's collectConfig. Any failure
 * is caught and logged here, including a failed cast when the command is not Init.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import java.util.concurrent.CancellationException

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait.InitWaitStage

class CollectConfigLaunch(
    private val impl: BootstrapperImpl,
    private val initStage: InitWaitStage,
    private val command: BootstrapperImpl.Command,
) {
    suspend fun run() {
        val logger = impl.logger
        try {
            val configuration = (command as BootstrapperImpl.Command.Init).configuration
            initStage.collectConfig(configuration)
        } catch (throwable: Throwable) {
            // Cancellation exceptions are caught too, but they are not logged, so the coroutine
            // ends quietly.
            if (throwable !is CancellationException) {
                logger.error("Suppressed error", throwable = throwable)
            }
        }
    }
}

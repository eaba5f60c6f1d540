/*
 * Runs one detecting cycle. It reads the first effective config into a snapshot and runs a
 * detecting stage under the Detecting entry of the bootstrapper's stage stack. Inside that stage,
 * three child coroutines share one scope with the stage's own run: a runner, a forwarder of stage
 * state to the state aggregator, and a watcher that sends a message on the restart channel for
 * every reported change. The outer function waits on that same channel, so the first message
 * cancels the whole stage tree.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.detecting.DetectingStage
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.detecting.DetectingStageFactory
import config.EffectiveConfigSource
import app.diagnostics.ConfigurationSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

// Runs the detecting stage with the current effective config until one restart request arrives, then cancels it
internal suspend fun CoroutineScope.runRestartingDetector(
    cmtZenteTraSdkConfiguration: EffectiveConfigSource,
    restartRequest: Channel<Unit>,
    bootstrapper: BootstrapperImpl,
    componentFactory: DetectingStageFactory,
) {
    // Only the first emitted config is used, so later config changes take effect only in a new
    // cycle.
    val configSnapshot = ConfigurationSnapshot(cmtZenteTraSdkConfiguration.effectiveConfig.first())
    val runningStage = launch {
        bootstrapper.stageStack.runStage(BootstrapStage.Detecting) {
            runDetectingStage(componentFactory, configSnapshot, bootstrapper, restartRequest)
        }
    }
    // Suspends until a restart message arrives, such as one sent by the change watcher below;
    // cancelling the stage also cancels its children.
    restartRequest.receive()
    runningStage.cancel()
}

private suspend fun CoroutineScope.runDetectingStage(
    componentFactory: DetectingStageFactory,
    configSnapshot: ConfigurationSnapshot,
    bootstrapper: BootstrapperImpl,
    restartRequests: Channel<Unit>,
) {
    val detectingComponent: DetectingStage = componentFactory.create(
        scope = this,
        configurationSnapshot = configSnapshot,
    ).detectingStageProvider.get()

    launch { DetectingStageRunner(bootstrapper, detectingComponent).run() }

    // Passing the detecting stage state on to the aggregator
    launch {
        val logger = bootstrapper.logger
        try {
            detectingComponent.state.collect(StateChangeForwarder(bootstrapper.stateAggregator))
        } catch (e: Throwable) {
            // Cancellation is swallowed without logging, so teardown stays silent; any other
            // failure is logged and swallowed.
            if (e !is CancellationException) {
                logger.error("Suppressed error", throwable = e)
            }
        }
    }
    // Requesting a restart whenever the detecting stage reports a change
    launch {
        val logger = bootstrapper.logger
        try {
            detectingComponent.observeChanges().collect { restartRequests.send(Unit) }
        } catch (e: Throwable) {
            if (e !is CancellationException) {
                logger.error("Suppressed error", throwable = e)
            }
        }
    }
    // Running the detecting stage itself
    val logger = bootstrapper.logger
    try {
        detectingComponent.run()
    } catch (e: Throwable) {
        if (e !is CancellationException) {
            logger.error("Suppressed error", throwable = e)
        }
    }
}

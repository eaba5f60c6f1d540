/*
 * Coordinates the SDK's bootstrap. Callers push events and commands into two channels, and run()
 * drives the stages that consume them. run() starts three background reporters, whose
 * non-cancellation failures are only logged, then runs the InitWait stage through the stage
 * runner. That stage is handed this instance, so it can reach both channels. The detecting stage
 * is rerun in a loop, and the aggregated state is reset to null whenever that loop exits.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import app.channel.reportSendFailure
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.badnews.BadNews
import com.talvario.mobilesdk.zentetra.internal.bootstrapper.stages.initwait.InitWaitStageFactory
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.zentetra.internal.wakeup.WakeupDiagnosticReporter
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import config.EffectiveConfigSource
import delivery.BadNewsDelivery
import app.device.DetectingStageComponent
import diagnostics.Task
import zentetra.config.CmtZenteTraConfiguration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class BootstrapperImpl(
    private val initWaitStageComponentFactory: InitWaitStageFactory.Provider,
    private val badNewsDelivery: BadNewsDelivery,
    val stageStack: StageRunner,
    private val wakeupDiagnosticReporter: WakeupDiagnosticReporter,
    private val environmentDiagnosticReporter: Task,
    val stateAggregator: BootstrapperReporter,
    val dirtyGeofenceTracker: DirtyGeofenceTracker
) : Bootstrapper {
    val logger = LoggerFactory.createLogger("DD.BootStrapper")

    val stageStates = stageStack.stateFlow

    val stateFlow = stateAggregator.getState()

    /**
     * With RENDEZVOUS nothing is buffered, so prepare() and configure() suspend until some
     * coroutine actually receives the command.
     */
    val commandChannel = Channel<Command>(Channel.RENDEZVOUS)

    /**
     * Buffers up to 256 events; onEvent uses trySend, so a full or closed channel drops the event
     * and hands the failure to reportSendFailure instead of blocking the caller.
     */
    val eventChannel = Channel<InternalEvent>(256)

    override fun onEvent(event: InternalEvent) {
        eventChannel.trySend(event).reportSendFailure(logger, "handleEvent")
        wakeupDiagnosticReporter.onEvent(event)
    }

    override suspend fun prepare() {
        commandChannel.send(Command.Refresh)
    }

    override suspend fun configure(configuration: CmtZenteTraConfiguration) {
        commandChannel.send(Command.Init(configuration))
    }

    override suspend fun run() {
        coroutineScope {
            // Failures of the background reporters are logged and do not cancel the bootstrapper
            launch {
                try {
                    stateAggregator.run()
                } catch (e: Throwable) {
                    // Cancellation is left out of the log so that normal shutdown of run() is not
                    // reported as an error.
                    if (e !is CancellationException) logger.error("Suppressed error", throwable = e)
                }
            }
            launch {
                try {
                    environmentDiagnosticReporter.run()
                } catch (e: Throwable) {
                    if (e !is CancellationException) logger.error("Suppressed error", throwable = e)
                }
            }
            launch {
                try {
                    wakeupDiagnosticReporter.run()
                } catch (e: Throwable) {
                    if (e !is CancellationException) logger.error("Suppressed error", throwable = e)
                }
            }

            // Runs after the launches; coroutineScope returns only when this stage and all three
            // reporters finish, and a failure thrown here cancels the reporters.
            runInitWaitStage(initWaitStageComponentFactory)
        }
    }

    private suspend fun runInitWaitStage(factory: InitWaitStageFactory.Provider) {
        stageStack.runStage(BootstrapStage.InitWait) {
            // Kotlin's run scope function makes the collector the receiver, so the inner call
            // invokes run() on the receiver supplied by runStage while collector members are in
            // scope.
            InitWaitCollector(this@BootstrapperImpl, factory).run { this@runStage.run() }
        }
    }

    internal suspend fun runDetectingStageWithRestarts(
        component: DetectingStageComponent,
        configSource: EffectiveConfigSource,
    ) {
        try {
            // Created once, outside the loop, so the same restart channel is shared by every pass.
            val restartRequests = Channel<Unit>()
            // Each pass runs the detecting stage once; it is started again when it completes
            while (true) {
                // Each pass waits for every child launched by runRestartingDetector; the loop ends
                // only through an exception or cancellation.
                coroutineScope {
                    runRestartingDetector(configSource, restartRequests, this@BootstrapperImpl, component)
                }
            }
        } finally {
            // Clears the reported state on any exit, including cancellation.
            stateAggregator.onStateChanged(null)
        }
    }

    /**
     * Builds a handler: for a value where predicate holds the bad news goes through deliver,
     * otherwise deliverNow; with predicate { it > 0 }, value 3 uses deliver and 0 uses deliverNow.
     */
    internal fun <T> reportingBadNews(badNews: BadNews, predicate: (T) -> Boolean): suspend (T) -> Unit = { value ->
        if (predicate(value)) {
            badNewsDelivery.deliver(badNews)
        } else
            badNewsDelivery.deliverNow(badNews)
    }

    sealed class Command {
        object Refresh : Command()
        data class Init(val configuration: CmtZenteTraConfiguration) : Command()
    }
}

/*
 * Tracks the running bootstrap stage as a stack whose top is mirrored into a StateFlow. runStage
 * pushes a stage, publishes it and reports "enter" to the experiment listener and diagnostic sink.
 * After the block it reports "exit", pops the stage and republishes the new top. Nested calls
 * therefore restore the outer stage when the inner one ends.
 */
package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import diagnostics.events.BootstrapStageDiagnosticEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import listener.ExperimentListener
import app.logging.adapter.TagLogger
import diagnostics.DiagnosticEventSink
import time.TimeProvider

class StageStackImpl(
    private val debugInfoSink: ExperimentListener,
    private val timeProvider: TimeProvider,
    private val diagnosticEventSink: DiagnosticEventSink,
) : StageRunner {
    private val logger: TagLogger = LoggerFactory.createLogger("DD.StageStack")
    private val stagesFlow = MutableStateFlow<BootstrapStage>(BootstrapStage.None)
    private val stagesView: StateFlow<BootstrapStage> = stagesFlow
    /**
     * None stays at the bottom, so last() after a matching pop always finds an element. When no
     * stage runs, the flow falls back to None.
     */
    private val stageStack = arrayListOf<BootstrapStage>(BootstrapStage.None)

    override val stateFlow: StateFlow<BootstrapStage>
        get() = stagesView

    // The stage is pushed before the block runs and popped once it ends, also on failure.
    override suspend fun <T> runStage(stage: BootstrapStage, block: suspend CoroutineScope.() -> T): T = coroutineScope {
        logger.warn("Entering stage: $stage")
        stageStack.add(stage)
        try {
            stagesFlow.value = stageStack.last()
            debugInfoSink.onExperimentData(mapOf("BootstrapStage" to stagesFlow.value))
            debugInfoSink.onExperimentRun("Enter $stage")
            emitStageEvent(stage.toName(), "enter")
            block()
        } finally {
            logger.warn("Exited stage: $stage")
            debugInfoSink.onExperimentRun("Exit $stage")
            emitStageEvent(stage.toName(), "exit")
            // Exit is reported while the stage is still on top. For BatteryCheck nested in
            // InitWait, the stack goes from [None, InitWait, BatteryCheck] to [None, InitWait], so
            // the flow returns to InitWait.
            stageStack.removeLast()
            stagesFlow.value = stageStack.last()
            debugInfoSink.onExperimentData(mapOf("BootstrapStage" to stagesFlow.value))
        }
    }

    /**
     * Stamps the event with the provider's current time. runStage passes "enter" or "exit" as the
     * direction.
     */
    private suspend fun emitStageEvent(stage: String, direction: String) {
        val event = BootstrapStageDiagnosticEvent(
            eventMillis = timeProvider.currentTimeMillis(),
            stage = stage,
            direction = direction,
        )
        diagnosticEventSink.emit(event)
    }
}

package com.dratetec.mobilesdk.drareria.internal

import app.sensor.BaseSensorFlow
import app.sensor.MotionProcessor
import app.sensor.MultiModeFlow
import app.sensor.SensorFlowController
import app.sensor.StateTimeoutCollector
import app.sensor.TupleProcessor
import app.sensor.ProcessorConfigBinder
import app.sensor.PipelineRunner
import app.sensor.RecordingConfiguration
import app.sensor.SensorHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Written from its caller, `PipelineRunner.runPipeline`'s body on the pipeline dispatcher: it runs
 * the hub's collectors and hands each recording state's collector configurations to them (and
 * reports the configured set), until the run is cancelled. Assumed: the collectors of all three of
 * the hub's sets run whatever the configuration; their data runs through the processor chain the
 * configuration's pipeline picks (`ProcessorConfigBinder.chainFor`), whose steps get each state's
 * processor configurations.
 */
internal class PipelineRunBlock(
    private val runner: PipelineRunner,
    private val config: RecordingConfiguration,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val hub = runner.collectorManager
        val collectors = (hub.motionSensors + hub.stateSensors + hub.ambientSensors)
            .filterIsInstance<BaseSensorFlow>()
            .toSet()
        // The collectors' data runs through the configuration's processor chain, each step as the
        // processing flow (MultiModeFlow kind 3) applies it. The steps whose process is unused take
        // no item through it (assumed: the items pass on): the motion processor hands each item to
        // its callback (its transform); the state timeout, Pablo and tuple processors pass them on
        // (what runs them from their configurations stands nowhere here).
        val processors = runner.processorManager.chainFor(config)
        scope.launch {
            processors.fold(collectors.map { it.createCombinedFlow() as Flow<Any?> }.merge()) { flow, step ->
                when (step) {
                    is MotionProcessor -> flow.onEach { (step.createTransform() as (Any?) -> Any?).invoke(it) }
                    is StateTimeoutCollector, is SensorFlowController, is TupleProcessor -> flow
                    else -> MultiModeFlow(flow, step, 3)
                }
            }.collect {}
        }
        runner.recordingManager.observeSession("PipelineRunner").collect { state ->
            collectors.forEach { SensorHub.applyConfig(it, state.collectorConfigurations) }
            processors.forEach { ProcessorConfigBinder.bindConfigs(it, state.processorConfigurations) }
            runner.collectorSetReporter.onSensorsChanged(state.collectorConfigurations.filterNotNull().toSet())
        }
    }
}

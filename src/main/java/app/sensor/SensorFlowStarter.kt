package app.sensor

import drareria.DrareRiaEventSource

/**
 * The source of SensorFlowCollector's case 2: holds the filter engine that each filter-engine
 * configuration is applied to. Built by SensorFactory's kind 2 from its eight inputs; only the
 * filter engine is read (the callers call nothing else).
 */
internal class SensorFlowStarter(
    private val filterEngine: TickEngine,
    configuration: EngineConfiguration,
    eventSource: DrareRiaEventSource,
    configFactory: ConfigFactory,
    flowSource: FlowSource,
    sink: SensorDataSink,
    rawModeConfigurator: RawModeSource,
    enablement: Enablement,
) {
    fun getFilterEngine(): TickEngine = filterEngine
}

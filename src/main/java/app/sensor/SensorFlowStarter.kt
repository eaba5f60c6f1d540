package app.sensor

/**
 * The source of SensorFlowCollector's case 2: holds the filter engine that each filter-engine
 * configuration is applied to. Written from that caller.
 */
interface SensorFlowStarter {
    fun getFilterEngine(): TickEngine
}

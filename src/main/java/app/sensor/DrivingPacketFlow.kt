package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Written from its caller (the start/stop collector `DrivingFlowFactory`): the driving states turned
 * into start/stop data by the collector's `TripCountingCollector` (a start raises the stored trip
 * count). The kind argument picks nothing else here.
 */
class DrivingPacketFlow(
    private val upstream: Flow<*>,
    private val factory: DrivingFlowFactory,
    private val kind: Int,
) : Flow<StartStopTupleData> {
    override suspend fun collect(collector: FlowCollector<StartStopTupleData>) {
        @Suppress("UNCHECKED_CAST")
        (upstream as Flow<SensorState>).collect(TripCountingCollector(collector, factory))
    }
}

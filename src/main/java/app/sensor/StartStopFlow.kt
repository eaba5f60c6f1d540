package app.sensor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Written from its caller (the start/stop collector): of the fold's states it passes on the data of
 * each start and of each stop that ended a trip; the initial state (no data) and repeated stops
 * are dropped. The kind argument picks nothing else here.
 */
class StartStopFlow(
    private val kind: Int,
    private val upstream: Flow<StartStopState>,
) : Flow<StartStopTupleData> {
    override suspend fun collect(collector: FlowCollector<StartStopTupleData>) {
        upstream.collect { state ->
            val data = state.startPayload
            if (data != null && (data.isDriving || state.hasEnded)) {
                collector.emit(data)
            }
        }
    }
}

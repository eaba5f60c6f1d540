package app.sensor

import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector `CollectWrapper` 0 puts between a runningFold flow and its collector; written from
 * that caller: it passes each value on.
 */
class RunningFoldCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}

/*
 * Flushes the counts and timestamps buffered in a shared MetricsCollector to its sink, using each
 * value collected from a flow as the event timestamp.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

class EventBatcher(val state: MetricsCollector) : FlowCollector<Any?> {

    suspend fun flush(timestamp: Long) {
        val mutex = state.lock
        mutex.lock(null)
        try {
            val counts = state.counts
            // Nothing is logged when both buffers are empty; otherwise both are logged and cleared
            // while the lock is held.
            if (counts.isEmpty().not() || state.timestamps.isEmpty().not()) {
                val result = state.metricAggregator.convert(state.timestamps)
                state.metricsSink.logEvent(timestamp, state.counts + result)
                // Clear
                state.counts.clear()
                state.timestamps.clear()
            }
        } finally {
            mutex.unlock(null)
        }
    }

    override suspend fun emit(value: Any?) {
        this.flush((value as Number).toLong())
    }
}

/*
 * Counts deletions and records update timestamps per key, with both maps guarded by one Mutex;
 * executing collects the ticker's timestamp flow through an EventBatcher that is handed this
 * collector.
 */
package app.sensor

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MetricsCollector(
    private val stableTicker: TimestampFlowProvider,
    val metricsSink: MetricsFlushListener,
    val metricAggregator: AggregateConverter,
) : SuspendableAction, StorageWriter {

    val counts = mutableMapOf<String, Int>()
    val timestamps = mutableMapOf<String, List<Long>>()
    val lock = Mutex()

    override suspend fun delete(key: String) {
        lock.withLock {
            counts[key] = counts.getOrDefault(key, 0) + 1
        }
    }

    override suspend fun updateTimestamp(key: String, timestamp: Long) {
        lock.withLock {
            val list = timestamps.getOrDefault(key, emptyList())
            // A new list is built with the timestamp appended, so a key seen for the first time
            // starts from an empty list.
            timestamps[key] = list + timestamp
        }
    }

    override suspend fun execute() {
        Logger2.logWarning(MetricsCollector::class.java.simpleName, "Collecting metrics", emptyMap(), null)
        stableTicker.timestampFlow(60_000)
            .collect(EventBatcher(this))
    }
}

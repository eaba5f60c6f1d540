/*
 * Rebases collector timestamps so each collector's first event lands on the start time that
 * collector reported, and fills in microsecond and millisecond values. A start event records the
 * start time and clears the old offset. The next timestamp from that collector then fixes the
 * offset, and every later one subtracts it. Both maps are concurrent and keyed by the collector
 * object.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.CollectorStartData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationCollectorStartData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.UnprocessedTimestampData
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Convert timestamps using individual start times for each collector.
 */
class CollectorTimestampTracker(
    coroutineScope: CoroutineScope,
) : ProcessorStep(coroutineScope) {
    /** Offset of each collector's first timestamp from its start time. */
    private val collectorOffsets: ConcurrentHashMap<Any, Long> = ConcurrentHashMap()

    /** Start time reported by each collector. */
    private val collectorStartTimes: ConcurrentHashMap<Any, Long> = ConcurrentHashMap()

    override suspend fun process(
        config: Configuration2,
        data: BaseData,
    ): BaseData {
        val locationConfig = config as DefaultLocationConfig
        when (data) {
            is CollectorStartData -> {
                // Clearing the offset makes the next timestamp from this collector recompute it
                // against the new start time, so a restart is not measured from the old one.
                collectorStartTimes[data.collector] = data.startTime
                collectorOffsets.remove(data.collector)
                if (data is LocationCollectorStartData) {
                    val locId = data.collector
                    val timeNanos = data.locationTimestamp
                    if (!collectorOffsets.containsKey(locId)) {
                        collectorOffsets[locId] = timeNanos - (collectorStartTimes[locId] ?: timeNanos)
                    }
                    val timestampNanos = timeNanos - (collectorOffsets[locId] ?: 0L)
                    TimeUnit.NANOSECONDS.toMicros(timestampNanos)
                }
            }
            is UnprocessedTimestampData -> {
                val locId = data.collector
                val timeNanos = data.timestamp
                if (!collectorOffsets.containsKey(locId)) {
                    // Example: a start of 2,000,000 ns and a first timestamp of 9,000,000 give an
                    // offset of 7,000,000. That event maps to 2,000 µs, and a later 12,500,000
                    // maps to 5,500 µs. With no recorded start the offset is zero, so times pass
                    // through unchanged.
                    collectorOffsets[locId] = timeNanos - (collectorStartTimes[locId] ?: timeNanos)
                }
                val timestampNanos = timeNanos - (collectorOffsets[locId] ?: 0L)
                data.timestampMicros = TimeUnit.NANOSECONDS.toMicros(timestampNanos)
                // Integer division truncates, so 5,500 µs becomes 5 ms.
                data.timestampMillis = data.timestampMicros / TimeUnit.MILLISECONDS.toMicros(1L)
            }
        }
        return data
    }

}

/*
 * Wraps a flow so each collector's emit calls are timed, and periodically logs collectors whose
 * slowest call in the last period exceeded the window size. collect registers the collector under
 * the mutex, starts one shared reporting job in the scope if none runs, and records each emit's
 * milliseconds. The reporting loop snapshots the collectors, drains their timings and logs stats
 * slowest first. When the last collector leaves, the job is cancelled and cleared so a later
 * collector starts a new one.
 */
package com.talvario.mobilesdk.zentetra.internal.util

import app.logging.adapter.TagLogger
import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@ExperimentalTime
internal class TimedFlowImpl<T>(
    private val delegate: Flow<T>,
    private val scope: CoroutineScope,
    private val reportInterval: Long,
    private val windowSize: Duration,
    private val logger: TagLogger
) : Flow<T> {
    private val mutex = Mutex()
    private val collectors = mutableListOf<FlowCollector<in T>>()
    /**
     * Holds each collector's emit durations in milliseconds. consumeStats drains the lists each
     * report, so stats cover only the latest interval.
     */
    private val timings = mutableMapOf<FlowCollector<in T>, MutableList<Long>>()
    private var collectJob: Job? = null


    suspend fun statsd() {
        while (true) {
            delay(reportInterval)
            // Copies the list under the lock so stats are computed without holding it while
            // collectors join or leave.
            val list = mutex.withLock { collectors.toMutableList() }
            list.mapNotNull {
                consumeStats(it)
            }.filter {
                it.max > windowSize.inWholeMilliseconds
            }.sortedBy { it.max }.reversed().let {
                if (it.isNotEmpty()) {
                    logger.debug(
                        "Slow subscribers detected",
                        it.map { info ->
                            Pair(
                                info.collector.javaClass.name,
                                "min=${info.min}ms, max=${info.max}ms, avg=${info.avg}ms, med=${info.med}ms"
                            )
                        }.toMap()
                    )
                }
            }
        }
    }

    private suspend fun consumeStats(collector: FlowCollector<in T>): CollectorInvocationStat? {
        // Copy and clear happen under one lock, so no timing added in between is lost or counted
        // twice.
        val timingsList = mutex.withLock {
            val list = timings[collector]?.toMutableList()
            timings[collector]?.clear()
            list
        }
        return timingsList?.let {
            val s = it.size
            // Fewer than three samples give no stat. For example, two calls of 10 and 900 ms are
            // dropped even though 900 exceeds the window.
            if (s > 2) {
                val sum = it.sum()
                val sorted = it.sorted()
                // Takes the upper median: for sorted [5, 8, 20, 40], index 2 gives 20.
                val median = sorted[s / 2]
                CollectorInvocationStat(
                    collector = collector,
                    min = it.min(),
                    max = it.max(),
                    avg = (sum.toDouble() / s).toLong(),
                    med = median
                )
            } else {
                null
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<in T>) {
        try {
            mutex.withLock {
                if (collectJob == null) {
                    collectJob = scope.launch {
                        statsd()
                    }
                }
                collectors.add(collector)
                timings[collector] = mutableListOf()
            }
            delegate.collect {
                // Only the collector's own emit is timed, not the time the delegate takes to
                // produce the value.
                val started = TimeSource.Monotonic.markNow()
                collector.emit(it)
                val ended = started.elapsedNow().inWholeMilliseconds
                mutex.withLock {
                    timings[collector]?.add(ended)
                }
            }
        } finally {
            // Runs on cancellation or error too, so a collector's entries never outlive its
            // collection.
            mutex.withLock {
                collectors.remove(collector)
                timings.remove(collector)
                if (collectors.isEmpty()) {
                    collectJob?.cancel()
                    collectJob = null
                }
            }
        }
    }

    private data class CollectorInvocationStat(
        val collector: FlowCollector<*>,
        val min: Long,
        val max: Long,
        val avg: Long,
        val med: Long
    )
}

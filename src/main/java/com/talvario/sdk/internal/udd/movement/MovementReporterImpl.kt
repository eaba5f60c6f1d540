/*
 * Turns movement start and stop calls into tuples written through TupleWriter. A start writes one
 * HIGH tuple at once, then launches a job on the injected scope that writes another HIGH tuple
 * each minute from tickerFlow. A stop cancels that job and waits for it to end, then writes one
 * LOW tuple and resets the counter. The mutex makes start and stop calls run one at a time, so at
 * most one ticker job exists.
 */
package com.talvario.sdk.internal.udd.movement

import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.internal.util.ClockUtils
import com.talvario.sdk.types.RecordingLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.time.Duration.Companion.seconds

internal class MovementReporterImpl(
    private val tupleWriter: TupleWriter,
    private val clockUtils: ClockUtils,
    private val scope: CoroutineScope,
) : MovementReporter {
    private val mutex = Mutex()
    /**
     * Per-movement counter, incremented before each write, so the first tuple of a movement
     * carries 1; reset to 0 after a stop.
     */
    private var sequence = 0
    /**
     * Non-null while a movement is being reported; both report methods use it as the started or
     * stopped flag.
     */
    private var movementJob: Job? = null

    override suspend fun reportMovementStarts(trigger: String) {
        mutex.withLock {
            // A second start while ticking is only logged, so duplicate starts never launch a
            // second ticker.
            if (movementJob != null) {
                LogFacade.warn(TAG, "Ignoring report movement start request", mapOf("trigger" to trigger))
            } else {
                LogFacade.error(TAG, "Reporting movement", mapOf("trigger" to trigger))

                // Example: the start writes count 1 now, then the ticker writes 2 after one minute
                // and 3 after two.
                recordMovement(RecordingLevel.HIGH, trigger)

                movementJob = scope.launch {
                    tickerFlow.collect {
                        recordMovement(RecordingLevel.HIGH, trigger)
                    }
                }
            }
        }
    }

    override suspend fun reportMovementStop(trigger: String) {
        mutex.withLock {
            var movementJobLocal = this@MovementReporterImpl.movementJob
            if (movementJobLocal == null) {
                LogFacade.warn(TAG, "Ignoring report movement stop request", mapOf("trigger" to trigger))
            } else {
                LogFacade.error(TAG, "Reporting movement stop", mapOf("trigger" to trigger))

                // The stop waits until the job has ended, so no ticker tuple can be written after
                // the LOW stop tuple.
                movementJobLocal.cancelAndJoin()
                this@MovementReporterImpl.movementJob = null
                recordMovement(RecordingLevel.LOW, trigger)
                // The stop tuple still takes the next count; resetting afterwards makes the next
                // movement start again at 1.
                sequence = 0
            }
        }
    }

    private fun recordMovement(recordingLevel: RecordingLevel, trigger: String) {
        val count = ++sequence
        tupleWriter.record(createTuple(recordingLevel, trigger, count))
    }

    private fun createTuple(level: RecordingLevel, trigger: String, count: Int): MovementTuple {
        return MovementTuple(
            level = level,
            systemBootTime = clockUtils.elapsedRealtimeMs(),
            ts = clockUtils.nowMs(),
            trigger = trigger,
            count = count
        )
    }

    // Ticks once a minute for as long as it is collected
    internal val tickerFlow: Flow<Unit> = flow {
        // Never ends by itself; it stops only when the collecting job is cancelled at delay.
        while (true) {
            delay(60.seconds)
            emit(Unit)
        }
    }

    companion object {
        private const val TAG = "MovementReporter"
    }
}

package app.sensor

import com.dratetec.mobilesdk.drareria.internal.tickuploader.model.TickFilePurgeScope
import java.util.concurrent.TimeUnit

/**
 * Purges stored tick files for a given [TickFilePurgeScope].
 */
class TickFilePurger(
    private val tickFileManager: TickFileManager,
    private val timeProvider: TimeProvider,
    private val filterEngineTimeProvider: TimestampedState
) : TickFilePurger2 {
    override suspend fun purge(scope: TickFilePurgeScope) {
        // Housekeeping needs the filter-engine clock for its second window. Other scopes purge
        // even when that clock is not ready.
        if (scope == TickFilePurgeScope.HOUSEKEEPING && !filterEngineTimeProvider.isReady) {
            CompositeLogger.logWarning(
                TickFilePurger::class.java.simpleName,
                "Not purging old tick files as FE clock is not yet available.",
                emptyMap(),
                null
            )
        } else {
            CompositeLogger.logWarning(
                TickFilePurger::class.java.simpleName,
                "Purging tick files requested.",
                mapOf("scope" to scope.toString()),
                null
            )
            val nowMillis = timeProvider.getWallClockMillis()
            val feTime = with(MetadataDecoder) { filterEngineTimeProvider.microsToMillis() }
            val min = keepRanges.start
            val max = keepRanges.endInclusive
            // Housekeeping keeps files from 14 days back to 3 days ahead; any other scope keeps nothing.
            val ranges = when (scope) {
                TickFilePurgeScope.HOUSEKEEPING -> Pair(nowMillis - max..nowMillis + min, feTime - max..feTime + min)
                TickFilePurgeScope.ALL -> Pair(LongRange.EMPTY, LongRange.EMPTY)
            }
            // The predicate is true only when both timestamps fall outside their windows. With
            // ALL's empty ranges, it is true for every file, and each such file is deleted.
            tickFileManager.reduceFiles { files ->
                files.filter { tickFile ->
                    tickFile.timestampMillis !in ranges.first && tickFile.feTimestampMillis !in ranges.second
                }.forEach { it.delete() }
            }
        }
    }

    /** The phone's time of a tick file: when it was last written. */
    private val java.io.File.timestampMillis: Long get() = lastModified()

    /** The filter engine's time of a tick file: the number its name holds (the order the manager sorts by). */
    private val java.io.File.feTimestampMillis: Long get() = nameWithoutExtension.toLongOrNull() ?: 0L

    private companion object {
        /**
         * The start value (3 days = 259,200,000 ms) is the forward margin. The end value (14 days
         * = 1,209,600,000 ms) is the backward margin.
         */
        internal val keepRanges: ClosedRange<Long> = TimeUnit.DAYS.toMillis(3)..TimeUnit.DAYS.toMillis(14)
        const val initialPurgeCount: Int = 0
    }
}

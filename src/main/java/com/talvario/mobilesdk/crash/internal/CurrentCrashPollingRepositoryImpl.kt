/*
 * Emits the crash entry to poll next from the rows that getServices provides, or null when none is
 * active. PendingCrashFlow wraps each upstream collection in an EarliestCrashCollector, which
 * filters every list as it arrives and picks one entry. distinctUntilChanged drops any result
 * equal to the previous one.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.util.internal.SystemClocks
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

internal class CurrentCrashPollingRepositoryImpl(
    private val currentCrashPollingDao: RoadsideServiceSource,
    private val clocks: SystemClocks
) : CurrentCrashPollingDataSource {
    override fun getPollingData(): Flow<CurrentCrashPollingDataModel?> =
        PendingCrashFlow(currentCrashPollingDao.getServices(), clocks).distinctUntilChanged()

    internal class PendingCrashFlow(
        private val upstream: Flow<List<CurrentCrashPollingDataModel>>,
        private val clocks: SystemClocks
    ) : Flow<CurrentCrashPollingDataModel?> {
        override suspend fun collect(collector: FlowCollector<CurrentCrashPollingDataModel?>) {
            upstream.collect(EarliestCrashCollector(collector, clocks))
        }

        internal class EarliestCrashCollector(
            private val downstream: FlowCollector<CurrentCrashPollingDataModel?>,
            private val clocks: SystemClocks
        ) : FlowCollector<List<CurrentCrashPollingDataModel>> {
            // Keeps entries whose polling window has not ended yet and emits the one with the shortest interval.
            override suspend fun emit(value: List<CurrentCrashPollingDataModel>) {
                // If no entry survives the filter, null is emitted. When two entries have the same
                // interval, the first one in the list wins.
                downstream.emit(
                    value.filter {
                        // An entry is kept only while accidentStateUpdatedAt plus maxTimeInMillis
                        // is strictly after the current UTC time. With an update at 12:00:00 and
                        // 60000 ms, it is kept at 12:00:59 and dropped at 12:01:00. Expiry is only
                        // checked when upstream emits a new list.
                        it.accidentStateUpdatedAt.plus(
                            it.maxTimeInMillis,
                            ChronoUnit.MILLIS
                        ).isAfter(ZonedDateTime.now(clocks.utcClock))
                    }.minByOrNull { it.intervalInMillis }
                )
            }
        }
    }
}

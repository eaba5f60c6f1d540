/*
 * Wraps a source flow so that each collect call wraps the caller's collector in a new
 * AfterDurationFilterCollector, keeping only events more than timeout after time; the source
 * itself is unchanged.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration

class AfterDurationFilterFlow<T : Any>(private val source: Flow<T>,
                                       private val time: DdTime, private val timeout: Duration
): Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(AfterDurationFilterCollector(collector, time, timeout))
    }
}

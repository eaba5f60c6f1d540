/*
 * Forwards an event downstream only when its time is more than timeout past the given time; the
 * flow in AfterDurationFilterFlow installs it per collection.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration

/*
 * Forwards only events that happened more than [timeout] after [time].
 */
class AfterDurationFilterCollector<T : Any>(
    val downstream: FlowCollector<T>, val time: DdTime, val timeout: Duration): FlowCollector<T> {
    override suspend fun emit(value: T) {
        val event = value as InternalEvent
        // Taking absoluteValue makes a negative timeout act like its positive value, and the
        // strict comparison drops an event exactly timeout later; a non-InternalEvent value makes
        // the cast throw ClassCastException.
        if (event.time.durationSince(time) > timeout.absoluteValue) {
            downstream.emit(value)
        }
    }
}

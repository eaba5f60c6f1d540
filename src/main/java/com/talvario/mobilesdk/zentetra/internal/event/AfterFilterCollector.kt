/*
 * Forwards each value downstream only if its time is strictly after the given time, so an event at
 * exactly that time is dropped.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlinx.coroutines.flow.FlowCollector

/*
 * Forwards only events that happened after [time].
 */
class AfterFilterCollector<T>(val downstream: FlowCollector<T>, val time: DdTime)
    : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be an InternalEvent at runtime despite the unbounded T, or this cast
        // throws ClassCastException.
        val event = value as InternalEvent
        if (event.time > time) {
            downstream.emit(value)
        }
    }
}

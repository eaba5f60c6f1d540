/*
 * Narrows a shared stream of Event2 values to its LocationEvents, emitting each match as it
 * arrives and ignoring every other event type.
 */
package com.talvario.mobilesdk.zentetra.internal.monitors.stationary

import com.talvario.mobilesdk.zentetra.internal.event.Event2
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * Passes on only the [LocationEvent]s of the source events.
 */
internal class StationaryFilterIsInstanceFlow(
    private val source: SharedFlow<Event2>,
) : Flow<LocationEvent> {

    /**
     * Collecting a SharedFlow never completes normally, so this call stays suspended until the
     * collecting coroutine is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<LocationEvent>) {
        source.collect(object : FlowCollector<Event2> {
            override suspend fun emit(value: Event2) {
                if (value is LocationEvent) {
                    collector.emit(value)
                }
            }
        })
    }
}

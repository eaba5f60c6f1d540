package com.talvario.mobilesdk.zentetra.internal.bootstrapper

import com.talvario.mobilesdk.zentetra.internal.event.Event
import com.talvario.mobilesdk.zentetra.internal.event.EventSink
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards internal events from a flow to the detecting stage's event sink.
 */
internal class DetectingEventForwarder(
    private val sink: EventSink,
) : FlowCollector<Event> {
    /**
     * The next event is not delivered until push returns, so events stay in flow order.
     */
    override suspend fun emit(value: Event) = sink.push(value)
}

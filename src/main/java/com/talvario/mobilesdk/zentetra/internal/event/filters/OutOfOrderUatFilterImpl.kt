/*
 * Drops UAT events whose elapsed-realtime timestamp is lower than that of the last UAT event it
 * let through, and passes all other events untouched. The last accepted event lives in an instance
 * field, so every flow built by one instance shares that ordering state.
 */
package com.talvario.mobilesdk.zentetra.internal.event.filters

import app.logging.adapter.TagLogger
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.UatEvent
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

class OutOfOrderUatFilterImpl : OutOfOrderUatFilter {
    private var lastEvent: UatEvent? = null
    private val logger: TagLogger = LoggerFactory.createLogger("DD.OutOfOrderUatFilter")
    override fun filter(upstream: Flow<InternalEvent>): Flow<InternalEvent> = upstream.transform { event ->
        if (event !is UatEvent) {
            emit(event)
        } else {
            val lastTs = lastEvent?.payload?.event?.elapsedRealTimeNanos
            // Equal timestamps pass, and dropped events leave lastEvent unchanged: after accepting
            // 100, an event at 90 is dropped and a later 100 still passes.
            if (lastTs != null && lastTs > event.payload.event.elapsedRealTimeNanos) {
                logger.warn(message = "Dropped out of order UAT", callSite = mapOf("event" to "$event"))
            } else {
                lastEvent = event
                emit(event)
            }
        }
    }
}

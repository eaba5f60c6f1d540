/*
 * Drops location events whose speed matches a fixed set of values, logging each one, and passes
 * every other event.
 */
package com.talvario.mobilesdk.zentetra.internal.event.filters

import app.logging.adapter.TagLogger
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.speedOrNull
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot

class WeirdLocationFilter: EventFilter {
    private val logger: TagLogger = LoggerFactory.createLogger("DD.WeirdLocationFilter")
    override fun filter(upstream: Flow<InternalEvent>): Flow<InternalEvent> = upstream.filterNot { event ->
        if (event is LocationEvent) {
            // filterNot removes the event when this is true, so speeds of 48 or 64 (above 32 and a
            // multiple of 16), 24 and 200 are dropped, while 32, 40 and a null speed pass.
            event.payload.speedOrNull().let {
                (it != null && ((it > 32f && it % 16f == 0f) || it == 200f || it == 24f))
            }.also {
                if (it) {
                    logger.warn(message = "Ignoring weird location", callSite = mapOf("event" to "$event"))
                }
            }
        } else {
            false
        }
    }
}

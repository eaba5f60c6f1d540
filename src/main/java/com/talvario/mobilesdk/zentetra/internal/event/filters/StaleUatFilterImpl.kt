/*
 * Drops UAT events whose age falls outside zero to a configured threshold, and lets other events
 * pass. The age is the gap between the time provider's nanos() and the event's elapsed-realtime
 * timestamp. Settings come from the configuration snapshot, and DEFAULT is used for any key that
 * is missing or fails to parse.
 */
package com.talvario.mobilesdk.zentetra.internal.event.filters

import app.convert.toBooleanOrNull
import app.convert.toDurationOrNull
import app.diagnostics.ConfigurationSnapshot
import app.logging.adapter.TagLogger
import time.TimeProvider2
import com.talvario.mobilesdk.zentetra.internal.event.InternalEvent
import com.talvario.mobilesdk.zentetra.internal.event.UatEvent
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class StaleUatFilterImpl(
    private val timeProvider: TimeProvider2,
    private val configurationSnapshot: ConfigurationSnapshot,
) : EventFilterSettings {

    private val logger: TagLogger = LoggerFactory.createLogger("DD.StaleUatFilter")
    /**
     * The snapshot values are read only on first access, and the result is kept for the lifetime
     * of this instance.
     */
    private val config = lazy {
        configurationSnapshot.values.run {
            EventFilterSettings.Config(
                enabled = this["udd.staleUatFilter.enabled"].toBooleanOrNull()
                    ?: EventFilterSettings.Config.DEFAULT.enabled,
                threshold = this["udd.staleUatFilter.threshold"].toDurationOrNull()
                    ?: EventFilterSettings.Config.DEFAULT.threshold
            )
        }
    }

    /**
     * enabled is checked when the flow is built, not for each event; when it is false, the
     * upstream flow is returned as it is.
     */
    override fun filter(upstream: Flow<InternalEvent>): Flow<InternalEvent> = if (config.value.enabled) {
        upstream.filter {
            if (it is UatEvent) {
                // Both are elapsed realtime in nanoseconds (the clock's now() is the wall clock).
                val age = (timeProvider.nanos() - it.payload.event.elapsedRealTimeNanos).toDuration(DurationUnit.NANOSECONDS)
                // Both ends of the range are inclusive. With a threshold of 5s and now at 10s, an
                // event at 4s (age 6s) is dropped, and so is one at 11s (age -1s).
                val isValid = age in Duration.ZERO..config.value.threshold
                if (!isValid) {
                    logger.debug(message = "Dropped stale UAT event", callSite = mapOf("event" to "$it"))
                }
                isValid
            } else {
                true
            }
        }
    } else {
        upstream
    }
}

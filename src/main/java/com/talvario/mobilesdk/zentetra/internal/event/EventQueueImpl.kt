/*
 * Accepts events from onEvent into a bounded channel, and while run is collecting, passes them
 * through five filters in a fixed order before publishing the ones that pass on a replaying shared
 * flow. Nothing reaches events unless run is active, and pushes never suspend the caller.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.event.filters.EventFilterAlt
import com.talvario.mobilesdk.zentetra.internal.event.filters.EventFilterMarker
import com.talvario.mobilesdk.zentetra.internal.event.filters.EventFilterSettings
import com.talvario.mobilesdk.zentetra.internal.event.filters.OutOfOrderUatFilter
import com.talvario.mobilesdk.zentetra.internal.event.filters.WeirdLocationFilter
import com.talvario.mobilesdk.zentetra.internal.util.TimedFlowImpl
import com.talvario.mobilesdk.zentetra.logger.tminternal.createLogger
import app.channel.reportSendFailure
import app.convert.toBoolean
import app.convert.toDuration
import app.diagnostics.ConfigurationSnapshot
import di2.HealthCheck
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlin.time.Duration

internal class EventQueueImpl(private val geofenceBreakResolverFilter: EventFilterMarker,
    private val outOfOrderUatFilter: OutOfOrderUatFilter,
    private val oldGeofenceBreakFilter: EventFilterAlt,
    private val weirdLocationFilter: WeirdLocationFilter,
    private val staleUatFilter: EventFilterSettings, private val configurationSnapshot: ConfigurationSnapshot, private val healthCheck: HealthCheck,
    private val scope: CoroutineScope
): SuspendAction, EventListener, EventSource2 {

    private val logger = createLogger("DD.EventQueue")
    /**
     * Holds up to 128 pending events between onEvent and run; once it is full, further pushes fail
     * instead of waiting.
     */
    private val buffer = Channel<InternalEvent>(128)
    /**
     * With no subscribers tryEmit always succeeds, dropping the oldest replayed value; it fails
     * only when a subscriber lags a full 128 values behind.
     */
    private val output = MutableSharedFlow<InternalEvent>(
        replay = 128,
    )

    /**
     * Decided on first access and fixed afterwards; a setting that converts to null falls back to
     * false or Duration.ZERO.
     */
    override val events: Flow<InternalEvent> by lazy {
        val statsEnabled = configurationSnapshot.values["udd.eventQueueStatsEnabled"].toBoolean() ?: false
        if (statsEnabled) {
            val reportInterval = configurationSnapshot.values["udd.eventQueueStatsLoggingInterval"].toDuration() ?: Duration.ZERO
            val windowSize = configurationSnapshot.values["udd.eventQueueStatsSlowSubscriberThreshold"].toDuration() ?: Duration.ZERO
            TimedFlowImpl(output, scope, reportInterval.inWholeMilliseconds, windowSize, logger)
        } else {
            output.asSharedFlow()
        }
    }

    override fun onEvent(event: InternalEvent) {
        logger.info("push", mapOf("event" to "${event}"))
        // A full or closed buffer loses the event, and the loss is only reported through
        // reportSendFailure.
        val result = buffer.trySend(event)
        result.reportSendFailure(logger, "push")
    }

    override suspend fun run() {
        // Each filter sees only what the earlier ones passed, so reordering these calls changes
        // which events reach output.
        buffer.receiveAsFlow()
            .let(staleUatFilter::filter)
            .let(outOfOrderUatFilter::filter)
            .let(weirdLocationFilter::filter)
            .let(geofenceBreakResolverFilter::filter)
            .let(oldGeofenceBreakFilter::filter)
            .collect {
                // A failed emit drops this event, and the run loop carries on.
                if (!output.tryEmit(it)) {
                    logger.debug("output buffer overflow")
                    healthCheck.clearOverflow()
                }
            }
    }
}

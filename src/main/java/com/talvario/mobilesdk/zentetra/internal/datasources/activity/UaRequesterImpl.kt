/*
 * Turns any number of activity-recognition requests into one running observation. Each
 * UaRegistration from getRequest writes or removes its own entry in the shared requests map, and
 * run() must be collected for those changes to take effect. It picks the highest-ranked request
 * and waits for the stop delay once none is left. It restarts observation whenever the winner
 * changes and forwards every result to the event sink as an ActivityEvent.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.activity

import com.talvario.mobilesdk.zentetra.internal.event.ActivityEvent
import com.talvario.mobilesdk.zentetra.internal.event.EventSink
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import app.diagnostics.ConfigurationSnapshot
import convert.toDuration
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import permissions.PermissionChecker
import timing.TimeProvider2
import kotlin.time.Duration

class UaRequesterImpl(
    private val timeProvider: TimeProvider2,
    private val eventSink: EventSink,
    private val activityRecognitionWrapper: ActivityRecognitionSource,
    private val permissionChecker: PermissionChecker,
    config: ConfigurationSnapshot,
) : UaRequester {

    private val log = LoggerFactory.createLogger("DD.UaRequester")

    /**
     * Uses the default stop delay when toDuration gives null for the configured value.
     */
    private val settings = UaRequester.Config(
        config.values["udd.ua.stopDelay"].toDuration() ?: UaRequester.Config.DEFAULT.stopDelay
    )

    /**
     * Keyed by handle, so a second addRequest on the same handle replaces its entry instead of
     * adding one.
     */
    val requests = MutableStateFlow(mapOf<UaRegistration, RequestData>())

    @OptIn(FlowPreview::class)
    override suspend fun run() {
        requests.map {
            // The highest request by compareTo wins, and an empty map gives null.
            it.values.maxOrNull()
        }.debounce {
            // once no request is left, wait for the stop delay before stopping updates
            if (it == null) settings.stopDelay else Duration.ZERO
        }.distinctUntilChanged().collectLatest {
            if (it != null) requestUa(interval = it.interval, active = it.active)
        }
    }

    override fun isActive() =
        activityRecognitionWrapper.getRequiredPermissions().all { permissionChecker.isGranted(it) }

    inner class UaRegistration : UaRequester.Stoppable {
        override fun stop() {
            requests.update { it - this }
        }

        override fun addRequest(interval: Duration, active: Boolean) {
            requests.update { map ->
                map + (this to RequestData(interval, active))
            }
        }
    }

    /**
     * For example, active 10s beats inactive 1s, and between two active requests 5s beats 10s
     * because -5s is greater than -10s.
     */
    data class RequestData(val interval: Duration, val active: Boolean) : Comparable<RequestData> {
        // active requests rank higher, then shorter intervals
        override fun compareTo(other: RequestData): Int =
            compareValuesBy(this, other, { it.active }, { -it.interval })
    }

    override fun getRequest(): UaRegistration {
        return UaRegistration()
    }

    private suspend fun requestUa(interval: Duration, active: Boolean) {
        val tags = mapOf("interval" to "$interval", "active" to "$active")
        log.warn("requestUa", tags)
        try {
            // Inactive requests pass Long.MAX_VALUE, which the source interface accepts in place
            // of a periodic interval.
            val millis = if (active) interval.inWholeMilliseconds else Long.MAX_VALUE
            activityRecognitionWrapper.observeActivities(millis).collect { eventSink.onEvent(ActivityEvent(it.toDdTime(), it)) }
        } finally {
            log.warn("requestUa done", tags)
        }
    }
}

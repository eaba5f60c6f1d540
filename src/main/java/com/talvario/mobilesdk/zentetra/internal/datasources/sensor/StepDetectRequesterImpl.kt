/*
 * Turns a changing set of subscriptions into at most one running step-detect sensor observation.
 * Each Subscription adds itself to the shared subscribers flow on setup and removes itself on
 * stop. run() watches that set: it starts observing as soon as the set becomes non-empty, and
 * cancels the observation only once the set has stayed empty for the configured stop delay. Each
 * sensor event becomes a StepDetectEvent stamped with the current time and goes to the event sink.
 * Subscriptions only take effect while run() is collecting.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.sensor

import android.Manifest
import android.hardware.SensorManager
import clock.TimeProvider
import com.talvario.mobilesdk.zentetra.internal.event.EventSink
import com.talvario.mobilesdk.zentetra.internal.event.StepDetectEvent
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionWatcher
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import app.diagnostics.ConfigurationSnapshot
import convert.toBoolean
import convert.toDuration
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import permissions.PermissionChecker
import platform.BuildVersion
import kotlin.time.Duration

/**
 * Implementation of [StepDetectRequester].
 */
class StepDetectRequesterImpl(
    private val timeProvider: TimeProvider,
    private val eventSink: EventSink,
    private val sensorManagerWrapper: SensorManagerWrapper,
    config: ConfigurationSnapshot,
    buildVersion: BuildVersion,
    private val permissionChecker: PermissionChecker,
    private val permissionWatcher: PermissionWatcher,
) : StepDetectRequester {
    private val logger = LoggerFactory.createLogger("DD.StepDetectRequester")

    /**
     * The check runs once, on first access, and the result is cached, so a missing sensor is
     * logged a single time.
     */
    private val sensorPresent by lazy {
        sensorManagerWrapper.isSensorPresent().also { isPresent ->
            if (!isPresent) {
                logger.debug("Sensor missing")
            }
        }
    }

    /**
     * Set membership uses object identity. Calling setup twice adds one entry, and calling stop
     * without setup changes nothing.
     */
    inner class Subscription() : StepDetectRequester.StepDetectRequest {
        override fun stop() {
            subscribers.update { it - this@Subscription }
        }

        override fun setup() {
            subscribers.update { it + this@Subscription }
        }
    }

    override fun createSubscription(): Subscription {
        return Subscription()
    }

    /**
     * Each setting falls back to its DEFAULT value when the key is absent or its converter yields
     * null.
     */
    private val config = StepDetectRequester.Config(
        enabled = config.values["udd.stepDetect.enabled"].toBoolean() ?: StepDetectRequester.Config.DEFAULT.enabled,
        stopDelay = config.values["udd.stepDetect.stopDelay"].toDuration() ?: StepDetectRequester.Config.DEFAULT.stopDelay,
    )

    /**
     * update applies each change atomically, so concurrent setup and stop calls do not overwrite
     * each other.
     */
    private val subscribers = MutableStateFlow<Set<Subscription>>(emptySet())
    private val isRequesting = MutableStateFlow(false)

    private val requiredPermissions = listOf(Manifest.permission.ACTIVITY_RECOGNITION)

    @OptIn(FlowPreview::class)
    override suspend fun run() {
        if (!config.enabled) {
            logger.warn("StepDetect disabled")
            return
        }

        if (!sensorPresent) {
            return
        }

        // Example with a 3 s stop delay: a stop at t=0 and a setup at t=2 emit true before the
        // pending false fires. The debounce drops the false, and distinctUntilChanged drops the
        // repeated true, so the sensor keeps running.
        subscribers
            .map { it.isNotEmpty() }
            // Starting is immediate; stopping waits for [config.stopDelay] and is dropped if a subscriber returns meanwhile.
            .debounce { hasSubscribers -> if (hasSubscribers) Duration.ZERO else config.stopDelay }
            .distinctUntilChanged()
            .collectLatest { hasSubscribers ->
                if (hasSubscribers) {
                    isRequesting.value = true
                    // When a debounced false arrives, collectLatest cancels this call, which ends
                    // the sensor collection.
                    requestStepDetect()
                } else {
                    isRequesting.value = false
                }
            }
    }

    private suspend fun requestStepDetect() {
        try {
            logger.warn("requestStepDetect")

            // Sensor observation begins only after this returns.
            permissionWatcher.awaitPermissions(requiredPermissions)

            sensorManagerWrapper.observeEvents(
                mapper = { OsStepDetect(it.timestamp) },
                samplingRate = SensorManager.SENSOR_DELAY_FASTEST,
            ).collect { eventSink.onEvent(StepDetectEvent(timeProvider.toDdTime(), it)) }
        } finally {
            // Runs both on normal completion and on cancellation, so each start log gets a
            // matching done log.
            logger.warn("requestStepDetect done")
        }
    }
}

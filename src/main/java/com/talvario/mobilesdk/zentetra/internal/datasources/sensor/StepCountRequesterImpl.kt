/*
 * Turns sampling intervals requested through handles into a single step-counter sensor
 * subscription whose readings are emitted as step count events. Each handle writes its interval
 * into the shared samplingWindows map, and run() collects that map, following the smallest
 * interval and restarting sensor observation whenever it changes. Observation waits for the
 * activity recognition permission, and readings are sub-sampled by the configured sampling window
 * before reaching the event sink. Handles only take effect while run() is being collected, and
 * run() returns at once if the feature is disabled or the sensor is absent.
 */
package com.talvario.mobilesdk.zentetra.internal.datasources.sensor

import android.hardware.SensorEvent
import com.talvario.mobilesdk.zentetra.internal.event.StepCountEvent
import com.talvario.mobilesdk.zentetra.internal.util.toDdTime
import convert.toBoolean
import convert.toDuration
import app.diagnostics.ConfigurationSnapshot
import platform.BuildVersion
import permissions.PermissionChecker
import timing.TimeProvider2
import com.talvario.mobilesdk.zentetra.internal.event.EventListener
import com.talvario.mobilesdk.zentetra.internal.permission.PermissionWatcher
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.sample
import kotlin.time.Duration

/**
 * Requests step counts from the sensor once the user has granted the
 * [required permissions][requiredPermissions].
 */
class StepCountRequesterImpl(
    private val timeProvider: TimeProvider2,
    private val eventSink: EventListener,
    private val sensorManager: SensorManagerWrapper,
    configuration: ConfigurationSnapshot,
    buildVersion: BuildVersion,
    private val permissionChecker: PermissionChecker,
    private val permissionWatcher: PermissionWatcher,
) : StepCountRequester {
    private val logger = LoggerFactory.createLogger("DD.StepCountRequester")

    /**
     * Each setting falls back to its default when the configuration value converts to null.
     */
    private val config = StepCountRequester.Config(
        samplingWindow =
        configuration.values["udd.stepCount.samplingWindow"].toDuration()
            ?: StepCountRequester.Config.DEFAULT.samplingWindow,
        stopDelay =
        configuration.values["udd.stepCount.stopDelay"].toDuration()
            ?: StepCountRequester.Config.DEFAULT.stopDelay,
        enabled =
        configuration.values["udd.stepCount.enabled"].toBoolean()
            ?: StepCountRequester.Config.DEFAULT.enabled
    )

    /**
     * Maps each live handle to the interval it asked for; handles write to it and run() is its
     * only reader.
     */
    private val samplingWindows = MutableStateFlow<Map<RequestHandle, Duration>>(emptyMap())

    private val sensorActive = MutableStateFlow(false)

    /**
     * Lazy, so the sensor lookup happens on the first check in run() and the result is reused
     * afterwards.
     */
    private val stepCounterAvailable: Boolean by lazy {
        sensorManager.isSensorPresent().also {
            if (!it) logger.debug("Sensor missing")
        }
    }
    private val requiredPermissions = listOf(
        "android.permission.ACTIVITY_RECOGNITION"
    )

    override fun createSubscription(): RequestHandle {
        return RequestHandle()
    }

    private suspend fun requestStepCount(interval: Duration) {
        val infoParams = mapOf(
            "interval" to interval.toString(),
            "samplingWindow" to config.samplingWindow.toString()
        )

        try {
            logger.warn("requestStepCount", infoParams)
            // Suspends until the permissions are granted, so the sensor is not registered before
            // then.
            permissionWatcher.awaitPermissions(requiredPermissions)
            // The interval is passed in whole microseconds as an Int, so 2 seconds becomes
            // 2_000_000.
            sensorManager.observeEvents(this::extractData, interval.inWholeMicroseconds.toInt())
                .sample(config.samplingWindow) // sub-sample
                .collect { eventSink.onEvent(StepCountEvent(timeProvider.toDdTime(), it)) }
        } finally {
            // Also runs when collectLatest cancels this call because the window changed.
            logger.warn("requestStepCount done", infoParams)
        }
    }

    /**
     * Extracts the [OsStepCount] from the sensor event.
     */
    private fun extractData(event: SensorEvent): OsStepCount {
        // values[0] holds the count as a float, which is truncated to a Long.
        val stepCountEvent = OsStepCount(
            timestamp = event.timestamp,
            stepCount = event.values[0].toLong(),
        )
        return stepCountEvent
    }

    override suspend fun run() {
        if (!config.enabled) {
            logger.warn("StepCount disabled")
            return
        }

        if (!stepCounterAvailable) {
            return
        }

        // With handles asking for 5s and 2s this yields 2s, and an empty map yields null.
        samplingWindows.map { it.values.minOrNull() } // smallest requested window
            .debounce {
                // A null window is held back for stopDelay, and a new handle registering within
                // that delay drops it, so the sensor keeps running. Non-null windows pass through
                // immediately.
                if (it == null) {
                    config.stopDelay // no need to keep listening for steps when resumed (immediately stopping appears to lead to loss)
                } else {
                    Duration.ZERO
                }
            }.distinctUntilChanged()
            .collectLatest { window ->
                // keep doing this until cancelled
                if (window != null) {
                    // collectLatest cancels the running requestStepCount when a different window
                    // arrives, so observation restarts with the new interval.
                    sensorActive.value = true
                    requestStepCount(window)
                } else {
                    sensorActive.value = false
                }
            }
    }

    inner class RequestHandle : StepCountRequester.Stoppable {
        override fun updateWindow(interval: Duration) {
            // Retries the compare-and-set until no other handle changed the map in between, so
            // concurrent updates are not lost; calling it again replaces this handle's interval.
            while (true) {
                val current = samplingWindows.value
                val newMap = current + (this to interval)
                if (samplingWindows.compareAndSet(current, newMap)) break
            }
        }

        /**
         * Removing a handle that is already absent leaves the map unchanged, so repeated stops
         * have no effect.
         */
        override fun stop() {
            while (true) {
                val current = samplingWindows.value
                val newMap = current - this
                if (samplingWindows.compareAndSet(current, newMap)) break
            }
        }
    }
}

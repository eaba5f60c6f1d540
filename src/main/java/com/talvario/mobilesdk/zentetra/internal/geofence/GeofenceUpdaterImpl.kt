/*
 * Keeps a user geofence around the device's recent locations and, when enabled, plants parked
 * geofences at trip ends. run() starts four sibling coroutines in one scope. One makes sure a user
 * fence exists at startup. One sends recent parked locations to GeofenceEndTripCollector. One
 * sends conflated location events to GeofenceEventCollector. One watches inputChannel and shrinks
 * the fence after a quiet period. checkUserFence is the shared decision point: it filters a
 * location, sizes a radius from speed and age, and replants only when a listed reason holds.
 */
package com.talvario.mobilesdk.zentetra.internal.geofence

import app.channel.reportSendFailure
import com.talvario.mobilesdk.zentetra.internal.geofence.GeofenceConfigTask.Config
import app.convert.ValueConverters
import app.diagnostics.ConfigurationSnapshot
import time.TimeProvider2
import com.talvario.mobilesdk.zentetra.internal.datasources.geofence.GeofenceId
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.GpsRequester
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.LastLocationSource
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.accuracyOrNull
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.speedOrNull
import com.talvario.mobilesdk.zentetra.internal.datasources.gps.toDdTime
import com.talvario.mobilesdk.zentetra.internal.event.EventSource2
import com.talvario.mobilesdk.zentetra.internal.event.LocationEvent
import com.talvario.mobilesdk.zentetra.internal.event.toUtilEvent
import com.talvario.mobilesdk.zentetra.internal.geofence.dirtygeofencetracker.DirtyGeofenceTracker
import com.talvario.mobilesdk.zentetra.internal.trip.ParkedLocationExtractor
import com.talvario.mobilesdk.zentetra.internal.trip.TripStore
import com.talvario.mobilesdk.zentetra.internal.util.ddNow
import com.talvario.mobilesdk.zentetra.internal.wakelock.WakelockRequester
import com.talvario.mobilesdk.zentetra.logger.tminternal.LoggerFactory
import kotlin.time.DurationUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Keeps a user geofence planted around recent locations and, when enabled,
 * handles parked geofences at trip endings.
 */
internal class GeofenceUpdaterImpl(
    val geofenceManager: GeofenceStore,
    val eventSource: EventSource2,
    val tripManager: TripStore,
    val gpsRequester: GpsRequester,
    val wakelockRequester: WakelockRequester,
    val timeProvider: TimeProvider2,
    val dirtyGeofenceTracker: DirtyGeofenceTracker,
    val parkedLocation: ParkedLocationExtractor,
    val lastLocation: LastLocationSource,
    config: ConfigurationSnapshot,
) : GeofenceConfigTask {

    val logger = LoggerFactory.createLogger("DD.GeofenceUpdater")

    /**
     * Each setting falls back to Config.DEFAULT when its key is absent or its value does not
     * convert.
     */
    val settings = run {
        with(config.values) {
            // Settings are read once at construction from the snapshot, so later configuration
            // changes are not seen by this instance.
            Config(
                minRadius = ValueConverters.asFloat(this["udd.geofence.minRadiusMeters"])
                    ?: Config.DEFAULT.minRadius,
                maxRadius = ValueConverters.asFloat(this["udd.geofence.maxRadiusMeters"])
                    ?: Config.DEFAULT.maxRadius,
                targetBreakPeriod = ValueConverters.asDuration(this["udd.geofence.targetBreakPeriod"])
                    ?: Config.DEFAULT.targetBreakPeriod,
                minRadiusDelta = ValueConverters.asFloat(this["udd.geofence.minRadiusDeltaMeters"])
                    ?: Config.DEFAULT.minRadiusDelta,
                minAccuracyDelta = ValueConverters.asFloat(this["udd.geofence.minAccuracyDeltaMeters"])
                    ?: Config.DEFAULT.minAccuracyDelta,
                parkedFenceEnabled = ValueConverters.asBoolean(this["udd.geofence.parkedFenceEnabled"])
                    ?: Config.DEFAULT.parkedFenceEnabled,
                parkedFenceRadius = ValueConverters.asFloat(this["udd.geofence.parkedFenceRadiusMeters"])
                    ?: Config.DEFAULT.parkedFenceRadius,
                parkedFencePlantingWindow = ValueConverters.asDuration(this["udd.geofence.parkedFencePlantingWindow"])
                    ?: Config.DEFAULT.parkedFencePlantingWindow,
                cellAccuracyMeters = ValueConverters.asFloat(this["udd.geofence.cellAccuracyMeters"])
                    ?: Config.DEFAULT.cellAccuracyMeters,
                geofenceUpdateLocationRequestTimeout = ValueConverters.asDuration(this["udd.geofence.geofenceUpdateLocationRequestTimeout"])
                    ?: Config.DEFAULT.geofenceUpdateLocationRequestTimeout,
                gpsRequestInterval = ValueConverters.asDuration(this["udd.geofence.gpsRequestInterval"])
                    ?: Config.DEFAULT.gpsRequestInterval,
                inputBufferSize = ValueConverters.asInt(this["udd.geofence.inputBufferSize"])
                    ?: Config.DEFAULT.inputBufferSize
            )
        }
    }


    /**
     * The channel holds one slot with DROP_OLDEST, so a send while an event is pending replaces it
     * and the shrink watcher only sees the newest accepted event.
     */
    private val inputChannel = Channel<LocationEvent>(1, BufferOverflow.DROP_OLDEST)

    /**
     * Every Throwable is caught and logged here, including the timeout. Without this, a failure
     * would propagate out of its launch and cancel the sibling coroutines in run().
     */
    private suspend fun ensureUserGeofence() {
        try {
            // The first emitted value counts as the current state, and null means no user fence is
            // planted.
            val hasUserFence = geofenceManager.getGeofences().first() != null
            if (hasUserFence && !dirtyGeofenceTracker.isDirty().first()) {
                logger.info("User geofence exists")
            } else {
                withTimeout(settings.geofenceUpdateLocationRequestTimeout) {
                    logger.info("doEnsureUserGeofence")
                    // The wakelock handle is held for the whole last-location and GPS attempt, and
                    // the finally releases it even when the timeout cancels the block.
                    with(wakelockRequester.newHandle()) {
                        try {
                            hold()
                            // A true result only means a last location existed and was passed to
                            // checkUserFence. Otherwise GPS is requested until a fence appears.
                            val doneRequesting = plantUserGeofenceAtLastLocation()
                            if (!doneRequesting) {
                                requestGpsUntilUserGeofence()
                            }
                        } finally {
                            release()
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            logger.debug("ensureUserGeofence failed", throwable = e)
        }
    }

    private suspend fun plantUserGeofenceAtLastLocation(): Boolean {
        logger.info("plantUserGeofenceAtLastLocation")
        return try {
            // Returns whether getLastLocation produced a non-null location. checkUserFence runs as
            // a side effect of also.
            lastLocation.getLastLocation()?.also { lastLocation ->
                logger.warn("Planting user geofence at last location")
                checkUserFence(lastLocation, CheckReason.LastLocation)
            } != null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logger.error("Failed to plant user geofence at last location", emptyMap(), e)
            false
        }
    }

    private suspend fun requestGpsUntilUserGeofence() {
        logger.info("requestGpsUntilUserGeofence")
        val config = gpsRequester.getConfig()
        try {
            config.addRequest(settings.gpsRequestInterval, true)
            // Suspends first until the tracker reports clean and then until a non-null fence
            // exists. Both waits are bounded only by the caller's timeout.
            dirtyGeofenceTracker.isDirty().first { !it }
            val geofence = geofenceManager.getGeofences().first { it != null }
            logger.info("Got user geofence", mapOf("geofence" to "$geofence"))
        } finally {
            // Stopping in finally ends the GPS request whether the fence arrived, the timeout
            // fired or an error was thrown.
            config.stop()
        }
    }

    /**
     * Location and NoRecentLocation go through the accuracy filter. NoRecentLocation is also never
     * re-queued for shrinking and is the only reason that can pick "shrink".
     */
    enum class CheckReason {
        Location,
        GeofenceBreak,
        LastLocation,
        NoRecentLocation,
    }

    suspend fun checkUserFence(event: LocationEvent, reason: CheckReason) {
        // reject
        val accuracy = event.payload.accuracyOrNull()
        // With cellAccuracyMeters at 100, a fix with accuracy 150 or no accuracy is dropped.
        // GeofenceBreak and LastLocation skip this check.
        if (reason in listOf(CheckReason.Location, CheckReason.NoRecentLocation) && (null == accuracy || accuracy > settings.cellAccuracyMeters)) {
            logger.info("Ignore inaccurate location")
            return
        }
        val currentGeofence = geofenceManager.getGeofences().first()
        val utilEvent = event.toUtilEvent()
        // Equal payload times pass, so only strictly older fixes than the planted fence are
        // ignored.
        if (null != currentGeofence && currentGeofence.location.payloadTime > utilEvent.payloadTime) {
            logger.info("Ignore location older than current geofence")
            return
        }

        // accumulate
        if (reason != CheckReason.NoRecentLocation) {
            // The event is queued only after both filters pass, so only accepted fixes restart the
            // shrink timer.
            inputChannel.trySend(event).reportSendFailure(logger, "postRecentLocation")
        }

        // estimate
        val radius = event.payload.speedOrNull()?.let {
            val age = (timeProvider.ddNow() - event.payload.toDdTime())
            // The value is the number of seconds left in the target break period, and speed times
            // that becomes the radius. For example, speed 10, period 60 s and age 10 s give 10 ×
            // 50 = 500, which is then clamped. An age past the period gives a negative value that
            // clamps to minRadius, and no speed means minRadius.
            val distance = (settings.targetBreakPeriod - age).toDouble(DurationUnit.SECONDS).toFloat()
            (it * distance).coerceIn(settings.minRadius, settings.maxRadius)
        } ?: settings.minRadius

        // compare
        val userFencePlantReason = when {
            // Branches are checked in order and the first match names the plant reason. A missing
            // fence or a dirty tracker always wins.
            currentGeofence == null -> "noUserFence"
            dirtyGeofenceTracker.isDirty().first() -> "dirty"
            reason == CheckReason.GeofenceBreak -> "geofenceBreak"
            // For a NoRecentLocation check, the payload is at least targetBreakPeriod old, so any
            // speed-based radius has already clamped to minRadius. The fence shrinks only if it is
            // currently larger than that.
            reason == CheckReason.NoRecentLocation && currentGeofence.radius > settings.minRadius -> "shrink"
            // Replants when the fence has no accuracy or the new fix beats it by more than
            // minAccuracyDelta. For example, a fence at 50, a fix at 20 and a delta of 10 give 30
            // < 50, so the fence is replanted.
            accuracy != null && currentGeofence.location.accuracy.let { it == null || accuracy + settings.minAccuracyDelta < it } -> "accuracy"
            // Shrinks an oversized fence only when it exceeds the new estimate by more than
            // minRadiusDelta and is older than targetBreakPeriod.
            currentGeofence.radius - radius > settings.minRadiusDelta &&
                utilEvent.payloadTime - currentGeofence.location.payloadTime > settings.targetBreakPeriod -> "maybeTooBig"
            else -> null
        } ?: return

        // act
        logger.warn("Planting user geofence", mapOf("reason" to userFencePlantReason, "radius" to "$radius", "event" to "$event"))
        // The id takes the event's time as the plant time, and Exit is passed for both transition
        // arguments.
        Geofence(
            id = GeofenceId(type = GeofenceType.User, plantTime = utilEvent.time),
            GeofenceTransition.Exit,
            GeofenceTransition.Exit,
            utilEvent,
            radius
        ).let { geofence ->
            geofenceManager.handleGeofence(geofence)
        }
    }

    /**
     * Removes the parked fence only when parked fences are enabled, then removes the user fence.
     */
    internal suspend fun replant() {
        if (settings.parkedFenceEnabled) geofenceManager.removeGeofence(GeofenceType.Parked)
        geofenceManager.removeGeofence(GeofenceType.User)
    }

    /**
     * coroutineScope returns only after all four launched children finish.
     */
    override suspend fun run() {
        coroutineScope {
            launch { ensureUserGeofence() }
            launch {
                if (settings.parkedFenceEnabled) {
                    // For each trip state, the first element is taken and its parked location is
                    // extracted. Only locations younger than parkedFencePlantingWindow are handed
                    // to the collector.
                    tripManager.stateFlow
                        .mapNotNull { it.firstOrNull() }
                        .mapNotNull { parkedLocation.extractParkedLocation(it) }
                        .filter { timeProvider.ddNow() - it.time < settings.parkedFencePlantingWindow }
                        .collect(GeofenceEndTripCollector(this@GeofenceUpdaterImpl))
                } else {
                    // When parked fences are disabled, any existing parked fence is removed once.
                    geofenceManager.removeGeofence(GeofenceType.Parked)
                }
            }

            // location events -> user geofence
            launch {
                // buffer(0) adds no buffering on top of the conflation, so slow collection pushes
                // back on the upstream operator.
                eventSource.events.locationConflated(settings.inputBufferSize)
                    .buffer(0)
                    .collect(GeofenceEventCollector<Any>(this@GeofenceUpdaterImpl))
            }

            // shrink fence if no locations produced
            launch {
                inputChannel.receiveAsFlow()
                    .collectLatest {
                    // collectLatest cancels this delay whenever a newer event arrives. The shrink
                    // therefore runs only after a full targetBreakPeriod with no accepted
                    // location.
                    delay(settings.targetBreakPeriod)
                    logger.info("shrinkUserIfNoLocation", mapOf("event" to "$it"))
                    // The check uses the current time with the last payload, and because
                    // NoRecentLocation is not re-queued it fires once per quiet period.
                    checkUserFence(
                        event = LocationEvent(
                            time = timeProvider.ddNow(),
                            payload = it.payload
                        ), reason = CheckReason.NoRecentLocation
                    )
                }
            }
        }
    }
}

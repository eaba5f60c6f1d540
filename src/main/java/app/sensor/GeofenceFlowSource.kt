/*
 * Builds the flow that places two exit-only geofences around the last stored location and turns
 * their events into geofence data. createSourceFlow casts the config and calls buildGeofenceFlow.
 * A throw during building is logged and replaced by an empty flow, and errors raised later while
 * collecting go to CollectorFailureLogger2. The built flow merges the geofence events, which are
 * retried under a backoff policy, with a location-updates flow, and runs LocationStartEmitter
 * before either. The collect lambda, the location-updates flow and the start emitter each receive
 * this instance.
 */
package app.sensor

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.dratetec.mobilesdk.drareria.internal.GeofenceCollectFlowLambda
import com.dratetec.mobilesdk.drareria.internal.CollectorFailureLogger2
import com.dratetec.mobilesdk.drareria.internal.LocationStartEmitter
import com.dratetec.mobilesdk.drareria.internal.NeverCompletingFlow
import com.dratetec.mobilesdk.drareria.internal.RetryPredicate
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen
import java.util.concurrent.TimeUnit

class GeofenceFlowSource(
    val dataConverter: LocationMapper,
    private val locationProvider: ModeStreamSource,
    private val geofenceLocationHolder: SensorConfigHolder,
    val timeProvider: TimeProvider,
    private val filterEngineTimeProvider: TimestampedState,
    private val client: GeofenceMonitor,
    private val batteryInfo: SensorStatus,
): BaseSensorFlow() {

    @Suppress("TooGenericExceptionCaught")
    override fun createSourceFlow(config: TupleConfiguration): Flow<Any?> {
        // The config must be a GeofenceConfiguration, and since the cast sits outside the try, a
        // mismatch is thrown to the caller instead of being logged.
        val geofenceConfig = config as GeofenceConfiguration
        return try {
            buildGeofenceFlow(geofenceConfig)
        } catch (e: Throwable) {
            CompositeLogger.logError(
                tag = GeofenceFlowSource::class.java.simpleName,
                message = "Collector failure",
                extra = hashMapOf("collector" to GeofenceFlowSource::class.java.simpleName),
                throwable = e
            )
            // An empty flow completes at once, so a failed build gives the collector no events
            // instead of an exception.
            emptyFlow()
        }.catch { CollectorFailureLogger2()(this, it) }
    }

    fun createGeofenceData(
        requestID: String,
        requestedLoiterTime: Float,
        initialLocation: SensorSample?,
        backupLocation: SensorSample?,
        trigger: String?,
        loiterTime: Float?
    ): GeofenceData {
        // The fix's members as AndroidLocation maps them (latitude, longitude, accuracy, speed, provider).
        val geofenceLocation = initialLocation?.let { GeofenceLocation(it.secondaryReading, it.tertiaryReading, it.magnitude, it.confidence, it.label ?: "UNKNOWN") }
        // The backup sample is converted the same way, each result is null when its sample is
        // null, and a null label becomes "UNKNOWN".
        val backupGeofenceLocation = backupLocation?.let { GeofenceLocation(it.secondaryReading, it.tertiaryReading, it.magnitude, it.confidence, it.label ?: "UNKNOWN") }
        val eventTime = timeProvider.getNanoTime()
        val accuracy = batteryInfo.accuracy
        // Running this with MetadataDecoder as the receiver makes its microsToMillis extension
        // available on filterEngineTimeProvider.
        val activity = with(MetadataDecoder) { filterEngineTimeProvider.microsToMillis() }

        // requestedLoiterTime fills radius, the backup location fills trigger, the trigger string
        // fills exitReason (defaulting to "UNKNOWN"), and loiterTime fills exitDistance.
        // trackingState, type and id are fixed.
        return GeofenceData(
            geofenceId = requestID,
            radius = requestedLoiterTime,
            center = geofenceLocation,
            trigger = backupGeofenceLocation,
            timeUnixEpoch = eventTime,
            batteryLevel = accuracy,
            exitReason = trigger ?: "UNKNOWN",
            exitDistance = loiterTime,
            trackingState = "UNKNOWN",
            type = "exit",
            filterEngineTimeMillis = activity,
            id = 0L
        )
    }

    private fun buildGeofenceFlow(config: GeofenceConfiguration): Flow<Any?> {
        val lastLocation  = geofenceLocationHolder.current()

        // Without a stored location there is no center for a geofence, so the flow only runs
        // NeverCompletingFlow and emits nothing of its own.
        if (lastLocation == null) {
            CompositeLogger.logDebug(
                tag = GeofenceFlowSource::class.java.simpleName,
                message = "Failed to plant geofence",
                extra = hashMapOf("reason" to "No location to plant a geofence"),
                throwable = null
            )
            return flow<Any?> { NeverCompletingFlow().run() }
        }

        // The values passed are 1000 ms, a factor of 2.0, and TimeUnit.HOURS.toMillis(1), which is
        // 3,600,000 ms.
        val backoffStrategy = createBackoffPolicy(
            1000L,
            2.0,
            TimeUnit.HOURS.toMillis(1L)
        )

        // Both geofences share the last location as their center and NEVER_EXPIRE. They differ
        // only in radius, responsiveness and request id, which come from the primary and backup
        // config fields.
        val primaryGeofence = Geofence.Builder()
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
            .setCircularRegion(
                lastLocation.secondaryReading,
                lastLocation.tertiaryReading,
                config.circularRadiusMeters
            )
            .setNotificationResponsiveness(config.notificationResponseTimeMs)
            .setRequestId(config.requestId)
            .build()

        val backupPrimaryGeofence = Geofence.Builder()
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
            .setCircularRegion(
                lastLocation.secondaryReading,
                lastLocation.tertiaryReading,
                config.backupCircularRadiusMeters
            )
            .setNotificationResponsiveness(config.backupNotificationResponseTimeMs)
            .setRequestId(config.backupRequestId)
            .build()

        // With INITIAL_TRIGGER_EXIT, Play services sends an exit event at once if the device is
        // already outside a fence when it is added.
        val geofenceRequest = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
            .addGeofence(primaryGeofence)
            .addGeofence(backupPrimaryGeofence)
            .build()

        val geofenceEvents = client.observeGeofences(geofenceRequest)
        // retryWhen restarts only this geofence collection when RetryPredicate allows it for the
        // thrown error, and the location-updates flow is not retried.
        val baseFlow = flow<Any?>(
            GeofenceCollectFlowLambda(geofenceEvents, this, config, lastLocation)
        ).retryWhen(
            RetryPredicate(backoffStrategy)
        )

        val locationUpdatesFlow = GeofenceLocationUpdatesFlow(
            locationProvider.getModeStates(),
            lastLocation,
            config,
            this
        )

        // merge collects both flows at the same time, so their items interleave in the order they
        // arrive, and onStart runs before either one is collected.
        return merge(baseFlow, locationUpdatesFlow)
            .onStart(
                LocationStartEmitter(this)
            )
    }
}

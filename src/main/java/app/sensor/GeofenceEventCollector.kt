/*
 * Converts each geofencing SessionState into downstream emissions. Any location in the event is
 * emitted first as location data; error events then stop processing, and only events whose count
 * equals 2 go on to produce geofence records. Each segment becomes one record whose requested
 * loiter value is the configured radius for the primary or backup request id, or -1 for an
 * unmatched id. An event with no segments yields a single record with id unknown. The location
 * passed at construction is the initial location of every record.
 */
package app.sensor

import kotlinx.coroutines.flow.FlowCollector

internal class GeofenceEventCollector(
    private val mapper: GeofenceFlowSource,
    private val config: GeofenceConfiguration,
    private val location: SensorSample,
    private val downstream: FlowCollector<Any?>
) : FlowCollector<SessionState> {

    override suspend fun emit(value: SessionState) {
        // The location is forwarded even when the event is then dropped as an error or as a
        // non-exit transition.
        value.location?.also { location ->
            if (location.elapsedTime == 0L) {
                CompositeLogger.logError(
                    tag = downstream.javaClass.simpleName,
                    message = "Received location from geofence break with timestamp 0",
                    extra = hashMapOf("break" to location.toString()),
                    throwable = null
                )
                location.timestamp = mapper.timeProvider.getElapsedMillis()
            }
            downstream.emit(
                mapper.dataConverter.toLocationData(
                    location, GeofenceFlowSource::class
                )
            )
        }
        // Check for errors
        if (value.isActive) {
            CompositeLogger.logVerbose(
                tag = downstream.javaClass.simpleName,
                message = "Geofencing event contained an error",
                extra = hashMapOf("error_code" to value.status.toString()),
                throwable = null
            )
            return
        }

        // Only exit transitions are handled
        if (value.count != 2) {
            return
        }

        val rawLocation = this.location
        val eventLocation = value.location
        // Null when the event has no location; the same value is passed as loiterTime to every
        // record.
        val distance = eventLocation?.compareValue(rawLocation)
        val segments = value.segments

        val parsedGeofences = if (segments.isNullOrEmpty()) {
            CompositeLogger.logInfo(
                tag = GeofenceFlowSource::class.java.simpleName,
                message = "Geofence exit failure",
                extra = hashMapOf("id" to "unknown"),
                throwable = null
            )
            listOf(
                mapper.createGeofenceData(
                    requestID = "unknown",
                    requestedLoiterTime = -1.0f,
                    initialLocation = rawLocation,
                    backupLocation = eventLocation,
                    trigger = "system",
                    loiterTime = distance
                )
            )
        } else {
            segments.map { geofence ->
                val id = geofence.label()
                // For example, a segment labelled config.backupRequestId gets
                // backupCircularRadiusMeters, while any unmatched label is logged and gets -1.
                val radius = when (id) {
                    config.requestId -> {
                        config.circularRadiusMeters
                    }
                    config.backupRequestId -> {
                        config.backupCircularRadiusMeters
                    }
                    else -> {
                        CompositeLogger.logInfo(
                            tag = GeofenceFlowSource::class.java.simpleName,
                            message = "Geofence exit failure",
                            extra = hashMapOf("id" to geofence.label()),
                            throwable = null
                        )
                        -1.0f
                    }
                }
                mapper.createGeofenceData(
                    requestID = geofence.label(),
                    requestedLoiterTime = radius,
                    initialLocation = rawLocation,
                    backupLocation = eventLocation,
                    trigger = "system",
                    loiterTime = distance
                )
            }
        }

        // Records go out in segment order, after the location data emitted above.
        for (geofenceData in parsedGeofences) {
            downstream.emit(geofenceData)
        }
        // Logged at error level for every event that reaches here, including the unknown-id
        // fallback.
        CompositeLogger.logError(
            tag = downstream.javaClass.simpleName,
            message = "Geofence exit triggered",
            extra = emptyMap(),
            throwable = null
        )
    }
}

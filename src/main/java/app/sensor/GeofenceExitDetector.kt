/*
 * Checks each incoming location sample against a circle around a fixed earlier point and emits a
 * manual exit record downstream when the sample lies outside it. Samples whose scale exceeds 50
 * are ignored. For the rest, the allowed distance is the radius widened by both points' scale, so
 * spread on either side cannot alone trigger an exit. Every sample that is checked gets logged,
 * whether inside or out.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that emits [GeofenceData] when a location sample with scale
 * of at most 50 lies farther from [previousPoint] than the geofence radius
 * plus the scales of both points.
 */
class GeofenceExitDetector(
    val geofenceEvents: GeofenceFlowSource,
    val geofenceConfig: GeofenceConfiguration,
    val previousPoint: SensorSample,
    val downstream: FlowCollector<GeofenceData>,
) : FlowCollector<SensorSample> {
    override suspend fun emit(value: SensorSample) {
        val sample = value
        var infraction: GeofenceData? = null
        // Example: a sample with scale 60 is skipped entirely, and nothing is logged or emitted.
        if (sample.scale <= 50f) {
            val distance = sample.compareValue(previousPoint)
            val boundaryRadiusOuter =
                previousPoint.scale + geofenceConfig.circularRadiusMeters
            // Example: radius 100, previous scale 10 and sample scale 20 give 130, so a
            // compareValue result of 131 exits and 130 does not.
            val maxDistance = boundaryRadiusOuter +
                sample.scale
            if (distance > maxDistance) {
                CompositeLogger.logError(
                    this@GeofenceExitDetector.geofenceEvents.javaClass.simpleName,
                    "Manual geofence exit triggered",
                    emptyMap(),
                    null,
                )
                infraction = this@GeofenceExitDetector.geofenceEvents.createGeofenceData(
                    geofenceConfig.requestId,
                    geofenceConfig.circularRadiusMeters,
                    previousPoint,
                    sample,
                    "manual",
                    distance,
                )
            } else {
                CompositeLogger.logError(
                    this@GeofenceExitDetector.geofenceEvents.javaClass.simpleName,
                    "Received location point inside geofence",
                    emptyMap(),
                    null,
                )
            }
        }
        // At most one record is emitted per sample.
        if (infraction != null) downstream.emit(infraction)
    }
}

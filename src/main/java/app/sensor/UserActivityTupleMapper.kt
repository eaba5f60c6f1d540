/*
 * Flow collector that turns each TimedBatch into a UserActivityTuple. Every item becomes a
 * DetectedUserActivity, then per-type confidences are summarised and emitted downstream together
 * with the full activity list. An empty batch yields UNMATCHED with every confidence 0.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.DetectedActivityType
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.DetectedUserActivity
import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.UserActivityTuple
import kotlinx.coroutines.flow.FlowCollector

class UserActivityTupleMapper(
    private val upstream: FlowCollector<Any?>,
    private val activityMapper: ActivityRecognitionFlow
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val batch = value as TimedBatch
        val converter = activityMapper.userActivityConverter
        val activities = batch.items.map {
            // The activity type comes from maxRate through the converter, and the confidence is
            // minRate.
            DetectedUserActivity(converter.toActivityType(it.maxRate), it.minRate)
        }

        val vehicleChances = activities.filter {
            it.type == DetectedActivityType.IN_VEHICLE
        }
        val inVehicleConfidence = vehicleChances.maxByOrNull { it.confidence }?.confidence ?: 0

        // UNMATCHED is excluded here, so a batch with only UNMATCHED items keeps type UNMATCHED
        // and confidence 0.
        val mostLikely = activities.filter {
            it.type != DetectedActivityType.UNMATCHED
        }.maxByOrNull { it.confidence }

        val overallConfidence = mostLikely?.confidence ?: 0
        val finalType = mostLikely?.type ?: DetectedActivityType.UNMATCHED

        val stillChances = activities.filter {
            it.type == DetectedActivityType.STILL
        }.map { it.confidence }
        // Takes the first STILL entry rather than the highest: with STILL at 40 then 70,
        // stillConfidence is 40.
        val stillConfidence = stillChances.firstOrNull() ?: 0

        // Everything except STILL counts as motion, including UNMATCHED and IN_VEHICLE.
        val inMotionChances = activities.filter {
            it.type != DetectedActivityType.STILL
        }
        val motionConfidence = inMotionChances.maxByOrNull { it.confidence }?.confidence ?: 0

        // The timestamp comes from the converter's filterEngineTimeProvider through
        // MetadataDecoder's microsToMillis, not from the batch.
        val timestamp = with(MetadataDecoder) { converter.filterEngineTimeProvider.microsToMillis() }
        val tuple = UserActivityTuple(
            timestamp,
            overallConfidence,
            finalType,
            motionConfidence,
            stillConfidence,
            inVehicleConfidence,
            activities
        )
        upstream.emit(tuple)
    }
}

package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData

/**
 * The activity checks of the state transitions (the mappers of the state factories), written from
 * those callers. As the transitions that read the results inline (`DrivingMapper`), only the first
 * prediction counts, on the 0-100 confidence scale where 85 is high; the medium bound (50) is assumed.
 */
object ActivityRecognitionFilter {
    fun isMediumConfidence(data: ActivityRecognitionData): Boolean {
        val first = data.predictions.firstOrNull() ?: return false
        return first.label == "AUTOMOTIVE" && first.confidence >= 50
    }

    fun isOnFoot(data: ActivityRecognitionData): Boolean {
        val first = data.predictions.firstOrNull() ?: return false
        return first.label in setOf("WALKING", "RUNNING", "ON_FOOT") && first.confidence >= 50
    }
}

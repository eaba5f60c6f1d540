/*
 * Carries one activity-recognition result: the top type with its confidence, three summary
 * confidences and the full list of detected activities.
 */
package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/** An activity-recognition result as written to the tuple stream. */
data class UserActivityTuple(
    val timestamp: Long,
    val confidence: Int,
    val type: DetectedActivityType,
    val motionConfidence: Int,
    val stillConfidence: Int,
    val inVehicleConfidence: Int,
    val activities: List<DetectedUserActivity>,
) : BaseData(), Tuple {
    /**
     * The tuple router sends the result under this name.
     */
    override fun name(): String = "user_activity"
}

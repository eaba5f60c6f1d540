/*
 * Converts integer activity ids into activity types, and sends every id it cannot map to the
 * exit-reason listener before returning UNMATCHED.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple.DetectedActivityType

class DetectedActivityMapper(val filterEngineTimeProvider : TimestampedState,private val unmatchedActivitiesTracker : ExitReasonListener) {
    fun toActivityType(activityId: Int) : DetectedActivityType {
        return when (activityId) {
            0 -> DetectedActivityType.IN_VEHICLE
            1 -> DetectedActivityType.ON_BICYCLE
            2 -> DetectedActivityType.ON_FOOT
            3 -> DetectedActivityType.STILL
            4 -> DetectedActivityType.UNKNOWN
            5 -> DetectedActivityType.TILTING
            7 -> DetectedActivityType.WALKING
            8 -> DetectedActivityType.RUNNING
            else -> {
                // Any id other than 0 to 5, 7 and 8 lands here. For example, 6 or -1 is reported
                // to the listener, and the caller still gets UNMATCHED.
                unmatchedActivitiesTracker.onExitReason(activityId)
                DetectedActivityType.UNMATCHED
            }
        }
    }
}

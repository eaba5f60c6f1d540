/*
 * Maps one incoming data item to a state transition or to null. Three cases each log an
 * error-level message and return a transition to DetectionState.ubiCooldown with the NO_CHANGE
 * trigger: on-foot activity, an accurate slow location fix, and a state timeout. Any other input
 * returns null, including activity or location data that fails its check and other BaseData
 * subtypes.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ActivityRecognitionFilter
import app.sensor.CompositeLogger
import app.sensor.DetectionState
import app.sensor.StateTransition
import app.sensor.UbiDrivingStateFactory
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateTimeoutData

internal class ActivityDataMapper(private val receiver: UbiDrivingStateFactory) : (BaseData) -> StateTransition? {
    override fun invoke(data: BaseData): StateTransition? {
        // Every transition this mapper returns targets this one state; only the reason text
        // differs between cases.
        val stateId: DetectionState = DetectionState.ubiCooldown
        when (data) {
            is ActivityRecognitionData -> {
                // Activity data that the filter does not judge to be on foot falls through to the
                // null return.
                if (ActivityRecognitionFilter.isOnFoot(data)) {
                    CompositeLogger.logError(
                        UbiDrivingStateFactory::class.java.simpleName, "On foot activity received.",
                        emptyMap(),
                        null,
                    )
                    return StateTransition(
                        newState = stateId,
                        transitionReason = "On Foot",
                        uploaderSchedulerTrigger = DrivingStartReason.NO_CHANGE,
                    )
                }
            }

            is LocationData -> {
                // Accurate fix with a valid speed below the driving threshold.
                if (data.horizontalAccuracy <= 50.0f && data.speed < 4.02336f && data.speed >= 0.0) {
                    // Reached for accuracy up to 50 inclusive and speed in [0, 4.02336); e.g.
                    // accuracy 20 with speed 3.0 qualifies, while speed 5.0, accuracy 60 or speed
                    // -1.0 falls through to null.
                    CompositeLogger.logError(
                        UbiDrivingStateFactory::class.java.simpleName, "Accurate slow speed location received.",
                        emptyMap(),
                        null,
                    )
                    return StateTransition(
                        newState = stateId,
                        transitionReason = "Driving Speed Below Threshold",
                        uploaderSchedulerTrigger = DrivingStartReason.NO_CHANGE,
                    )
                }
            }

            is StateTimeoutData -> {
                // Timeouts need no further check, so every StateTimeoutData produces a transition.
                CompositeLogger.logError(
                    UbiDrivingStateFactory::class.java.simpleName, "State timeout received.",
                    emptyMap(),
                    null,
                )
                return StateTransition(
                    newState = stateId,
                    transitionReason = "Timeout",
                    uploaderSchedulerTrigger = DrivingStartReason.NO_CHANGE,
                )
            }
        }
        // Reached for unmatched subtypes and for activity or location data that failed its check.
        return null
    }
}

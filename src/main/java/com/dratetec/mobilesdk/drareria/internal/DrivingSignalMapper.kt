/*
 * Maps collected data to transitions for a moving-state machine, returning null whenever an event
 * does not qualify. The incoming value is matched by type against battery, activity recognition,
 * Android Auto, location, geofence and timeout events. A qualifying event is logged under
 * MovingStateFactory's simple name, and its transition is returned at once. Most triggers move to
 * UBI_WARMUP with NO_CHANGE. Only an Android Auto connection jumps straight to UBI_DRIVING with
 * START_DRIVE.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ActivityRecognitionFilter
import app.sensor.CompositeLogger
import app.sensor.DetectionState
import app.sensor.DrivingMode
import app.sensor.MovingStateFactory
import app.sensor.StateTransition
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.Battery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateTimeoutData

internal class DrivingSignalMapper(
    private val receiver: MovingStateFactory
) : (BaseData) -> StateTransition? {

    override fun invoke(data: BaseData): StateTransition? {
        val ubiWarmup = DrivingMode.UBI_WARMUP

        when (data) {
            is Battery -> {
                // The comparison is strict, so a level of 0.10 gives UBI_REQUESTING, while a level
                // of 0.15 or higher falls through to the final null.
                if (data.level < 0.15f) {
                    CompositeLogger.logError(
                        tag = MovingStateFactory::class.java.simpleName,
                        message = "Battery is low.",
                        extra = mapOf("data" to data.toString()),
                    )
                    return StateTransition(DetectionState.UBI_REQUESTING, "Battery Is Low", DriveAction.NO_CHANGE)
            }}

            is ActivityRecognitionData -> {
                if (ActivityRecognitionFilter.isMediumConfidence(data)) {
                    CompositeLogger.logError(
                        tag = MovingStateFactory::class.java.simpleName,
                        message = "Medium confidence activity received.",
                    )

                    return StateTransition(ubiWarmup, "Driving with Medium Confidence", DriveAction.NO_CHANGE)
                }
            }

            is AndroidAutoConnectedEvent -> {
                CompositeLogger.logError(
                    tag = MovingStateFactory::class.java.simpleName,
                    message = "Android auto connected.",
                )

                return StateTransition(DrivingMode.UBI_DRIVING, "Android Auto Connected", DriveAction.START_DRIVE)
            }

            is LocationData -> when {
                // Accuracy and speed are both required here. Accuracy 30 with speed 5 matches this
                // branch, accuracy 80 with speed 5 matches the next one, and any speed below
                // 4.02336 matches neither and returns null.
                data.horizontalAccuracy <= 50 && data.speed >= 4.02336f -> {
                    CompositeLogger.logError(
                        tag = MovingStateFactory::class.java.simpleName,
                        message = "Accurate speed threshold location point received.",
                    )

                    return StateTransition(ubiWarmup, "Driving Speed Above Threshold", DriveAction.NO_CHANGE)
                }

                // The condition is written as a negation, so a NaN accuracy, which fails the <=
                // test, still counts as inaccurate. Both branches return the same transition and
                // differ only in their log message.
                !(data.horizontalAccuracy <= 50f) && data.speed >= 4.02336f -> {
                    CompositeLogger.logError(
                        tag = MovingStateFactory::class.java.simpleName,
                        message = "Inaccurate speed threshold location point received.",
                    )

                    return StateTransition(ubiWarmup, "Driving Speed Above Threshold", DriveAction.NO_CHANGE)
                }
            }

            is GeofenceData -> {
                CompositeLogger.logError(
                    tag = MovingStateFactory::class.java.simpleName,
                    message = "Geofence broken.",
                )

                return StateTransition(ubiWarmup, "Geofence Exit", DriveAction.NO_CHANGE)
            }

            is StateTimeoutData -> {
                CompositeLogger.logError(
                    tag = MovingStateFactory::class.java.simpleName,
                    message = "State timeout.",
                )

                // A timeout sends the machine to UBI_GEOFENCING instead of warming up.
                return StateTransition(DetectionState.UBI_GEOFENCING, "Timeout", DriveAction.NO_CHANGE)
            }
        }
        // Reached when a matched type fails its condition, such as a battery at 0.5 or a slow
        // location point, and for any BaseData subtype not listed above.
        return null
    }

}

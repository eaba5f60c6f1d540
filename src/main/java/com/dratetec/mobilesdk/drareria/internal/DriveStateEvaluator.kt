/*
 * Turns one collected reading into an optional state transition: a low battery is checked first,
 * then the reading's concrete type picks the rule. Low battery, on-foot activity and state
 * timeouts move to ubiRequesting with NO_CHANGE, while confident automotive activity or an
 * accurate fast location moves to UBI_DRIVING with START_DRIVE, and each transition is logged
 * under the WarmupStateFactory class name.
 */
package com.dratetec.mobilesdk.drareria.internal

import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.Battery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateTimeoutData
import app.sensor.ActivityRecognitionFilter
import app.sensor.CompositeLogger
import app.sensor.DetectionState
import app.sensor.DrivingMode
import app.sensor.WarmupStateFactory
import app.sensor.StateTransition

class DriveStateEvaluator(
    private val driveStateProvider : WarmupStateFactory
) : (BaseData) -> StateTransition? {

    /**
     * Generates a StateTransition based on the type of BaseData, or null when the data
     * does not lead to a transition.
     */
    override fun invoke(data: BaseData): StateTransition? {
        var result: StateTransition?
        // Low Battery check
        if (data is Battery && data.level < 0.15f) {
            result = StateTransition(DetectionState.ubiRequesting, "Battery Is Low", DrivingStartReason.NO_CHANGE)
            CompositeLogger.logError(WarmupStateFactory::class.java.simpleName, "Battery is low.", mapOf("data" to data.toString()), null)
            return result
        }

        result = null

        // Unlisted types return null at once, and a listed type whose condition fails returns the
        // null set above.
        when {
            data is ActivityRecognitionData -> {
                // On-foot is checked before predictions, so such a reading never starts a drive.
                if (ActivityRecognitionFilter.isOnFoot(data)) {
                    result = StateTransition(DetectionState.ubiRequesting, "On Foot", DrivingStartReason.NO_CHANGE )
                    CompositeLogger.logError(WarmupStateFactory::class.java.simpleName, "On foot activity received.", mapOf(), null)
                } else if (data.predictions.isNotEmpty()) {
                    // Only the first prediction counts, and later ones are ignored.
                    val prediction = data.predictions[0]
                    val confidence = prediction.confidence
                    val type = prediction.label

                    // The label must match exactly; for example, AUTOMOTIVE at 84 gives no
                    // transition, while at 85 it starts a drive.
                    if (type == "AUTOMOTIVE" && confidence >= 85) {
                        CompositeLogger.logError(WarmupStateFactory::class.java.simpleName, "High confidence driving activity received.", mapOf(), null)
                        result = StateTransition(DrivingMode.UBI_DRIVING, "Driving with High Confidence", DrivingStartReason.START_DRIVE)
                    }
                }
            }

            data is LocationData -> {
                    val speed = data.speed
                    val accuracy = data.horizontalAccuracy
                    // Both limits are inclusive: speed 5 with accuracy 60 is rejected, while speed
                    // 5 with accuracy 30 starts a drive.
                    if (accuracy <= 50.0f && speed >= 4.02336f
                    ) {
                        CompositeLogger.logError(WarmupStateFactory::class.java.simpleName, "Accurate speed threshold location point received.", mapOf(), null)
                        result = StateTransition(DrivingMode.UBI_DRIVING, "Driving Speed Above Threshold", DrivingStartReason.START_DRIVE)

                    }
            }
            data is StateTimeoutData -> {
                result = StateTransition(DetectionState.ubiRequesting, "Timeout", DrivingStartReason.NO_CHANGE)
                CompositeLogger.logError(WarmupStateFactory::class.java.simpleName, "State timeout.", mapOf(), null)
            }

            else -> return null
        }

        return result
    }
}

/*
 * Maps one collected BaseData item to an optional StateTransition. A confident AUTOMOTIVE activity
 * or an accurate, fast enough location yields a transition to UBI_DRIVING with NO_CHANGE. A state
 * timeout yields ubiRequesting with END_DRIVE, and any other input yields null, so the caller sees
 * no transition. Each branch that matches writes a log entry before it builds its result.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger
import app.sensor.DetectionState
import app.sensor.DrivingMode
import app.sensor.StateTransition
import app.sensor.UbiCooldownConfigProvider
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.LocationData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateTimeoutData

internal class DrivingMapper : (BaseData) -> StateTransition? {
    override fun invoke(p1: BaseData): StateTransition? {

        val driving = DrivingMode.UBI_DRIVING

        return when (p1) {
            is ActivityRecognitionData -> {
                if (p1.predictions.isNotEmpty()) {
                    // Only the first prediction is checked, so an AUTOMOTIVE entry later in the
                    // list is ignored; an empty list returns null before first() could throw.
                    val recognitionPrediction = p1.predictions.first()
                    // Both conditions must hold and the label must match exactly, so a confidence
                    // of 85 passes while 84 returns null.
                    if (recognitionPrediction.label == "AUTOMOTIVE" &&
                        recognitionPrediction.confidence >= 85
                    ) {
                        CompositeLogger.logError(
                            UbiCooldownConfigProvider::class.java.simpleName,
                            "High confidence driving activity received.",
                            emptyMap(),
                            null
                        )
                        StateTransition(
                            driving,
                            "Driving with High Confidence",
                            DrivingStartReason.NO_CHANGE
                        )
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            is LocationData -> {
                // Accuracy must be at most 50.0 and speed at least 4.023360 at the same time; for
                // example, accuracy 30.0 with speed 5.0 matches, while accuracy 60.0 fails
                // whatever the speed.
                if (p1.horizontalAccuracy <= 50.0f && p1.speed >= 4.023360f) {
                    CompositeLogger.logError(
                        UbiCooldownConfigProvider::class.java.simpleName,
                        "Accurate speed threshold location received.",
                        emptyMap(),
                        null
                    )
                    StateTransition(
                        driving,
                        "Driving Speed Above Threshold",
                        DrivingStartReason.NO_CHANGE
                    )
                } else {
                    null
                }
            }

            is StateTimeoutData -> {
                CompositeLogger.logError(
                    UbiCooldownConfigProvider::class.java.simpleName,
                    "State timeout received.",
                    emptyMap(),
                    null
                )
                // Unlike the other branches, a timeout targets ubiRequesting rather than the
                // driving mode and carries END_DRIVE as its reason.
                StateTransition(
                    DetectionState.ubiRequesting,
                    "Timeout",
                    DrivingStartReason.END_DRIVE
                )
            }

            else -> null
        }
    }
}

/*
 * Turns collected sensor events into state transitions for a movement state machine, returning
 * null for anything that should not cause one. Medium-confidence activity recognition and an
 * Android Auto connection both lead to the noloDriving state with START_DRIVE, while a state
 * timeout leads to noloStill. Each matched case writes a log line tagged with
 * MovementStateMachineFactory's simple name before building its transition.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ActivityRecognitionFilter
import app.sensor.CompositeLogger
import app.sensor.DetectionState
import app.sensor.MovementStateMachineFactory
import app.sensor.StateTransition
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateTimeoutData

internal class ActivityEventMapper2(
    private val receiver: MovementStateMachineFactory
) : (BaseData) -> StateTransition? {

    override fun invoke(data: BaseData): StateTransition? {
        val noloDriving = DetectionState.noloDriving

        return when (data) {
            is ActivityRecognitionData -> when {
                // Only medium-confidence recognitions map to a transition; every other confidence
                // level falls to the null branch, as does any BaseData subtype not listed below.
                ActivityRecognitionFilter.isMediumConfidence(data) -> {
                    CompositeLogger.logError(
                        tag = MovementStateMachineFactory::class.java.simpleName,
                        message = "Medium confidence activity received.",
                    )

                    StateTransition(
                        noloDriving,
                        "Driving with Medium Confidence",
                        DriveAction.START_DRIVE
                    )
                }

                else -> null
            }

            is AndroidAutoConnectedEvent -> {
                CompositeLogger.logError(
                    tag = MovementStateMachineFactory::class.java.simpleName,
                    message = "Android auto connected.",
                )

                StateTransition(
                    noloDriving,
                    "Android Auto Connected",
                    DriveAction.START_DRIVE
                )
            }

            is StateTimeoutData -> {
                CompositeLogger.logError(
                    tag = MovementStateMachineFactory::class.java.simpleName,
                    message = "State timeout.",
                )

                // Unlike the other two cases, a timeout drops back to the still state and carries
                // NO_CHANGE rather than START_DRIVE.
                StateTransition(
                    DetectionState.noloStill,
                    "Timeout",
                    DriveAction.NO_CHANGE
                )
            }

            else -> null
        }
    }

}

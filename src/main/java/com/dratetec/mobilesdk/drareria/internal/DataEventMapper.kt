package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ActivityRecognitionFilter
import app.sensor.CompositeLogger
import app.sensor.DetectionState
import app.sensor.DrivingMode
import app.sensor.NoloStillStateFactory
import app.sensor.StateTransition
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.Battery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData

/**
 * Maps data events to a state transition for NoloStillStateFactory.
 *
 * - Medium confidence activity data: returns a transition with "Driving with Medium Confidence".
 * - Android Auto connected event: returns a transition that starts a drive.
 * - Significant motion data: returns a transition with "Significant Motion Detected".
 * - Low battery is logged and yields no transition; any other data yields none either.
 */
internal class DataEventMapper(private val receiver: NoloStillStateFactory) : (BaseData) -> StateTransition? {
    /**
     * @param data the data to map to an event
     * @return the event to be sent to the state machine, or null
     */
    override fun invoke(data: BaseData): StateTransition? {
        // Medium-confidence activity and significant motion both target this mode; only Android
        // Auto targets DetectionState.noloDriving.
        val drivingMode = DrivingMode.NOLO_MOVING
        val r = when (data) {
            is Battery -> {
                if (data.level < 0.15f) { // 15%
                    app.sensor.logWithSimpleName(
                        NoloStillStateFactory::class.java,
                        CompositeLogger,
                        "Battery is low.",
                        mapOf(
                            "data" to
                            data.toString(),
                        ),
                    )
                }
                // Battery data never yields a transition at any level; a low level is only logged.
                null
            }
            is ActivityRecognitionData -> {
                // Activity data that is not medium confidence yields no transition.
                if (ActivityRecognitionFilter.isMediumConfidence(data)) {
                    CompositeLogger.logError(
                        NoloStillStateFactory::class.java.simpleName,
                        "Medium confidence driving activity received.",
                        emptyMap(),
                        null,
                    )
                    // Uses NO_CHANGE as its reason; only the Android Auto branch passes
                    // START_DRIVE.
                    StateTransition(drivingMode, "Driving with Medium Confidence", DrivingStartReason.NO_CHANGE)
                } else {
                    null
                }
            }
            is AndroidAutoConnectedEvent -> {
                CompositeLogger.logError(
                    NoloStillStateFactory::class.java.simpleName,
                    "Android auto connected.",
                    emptyMap(),
                    null,
                )
                // A connection alone is enough: no confidence check applies, and this is the only
                // START_DRIVE transition.
                StateTransition(DetectionState.noloDriving, "Android Auto Connected", DrivingStartReason.START_DRIVE)
            }
            is SignificantMotionData -> {
                CompositeLogger.logError(
                    NoloStillStateFactory::class.java.simpleName,
                    "Significant motion detected",
                    emptyMap(),
                    null,
                )
                // Every significant-motion event yields a transition, with no threshold or
                // confidence filter.
                StateTransition(drivingMode, "Significant Motion Detected", DrivingStartReason.NO_CHANGE)
            }
            else -> null
        }
        return r
    }
}

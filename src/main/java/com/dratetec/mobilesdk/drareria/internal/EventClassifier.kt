/*
 * Maps each incoming BaseData to an optional StateTransition. A Battery reading below 0.15 is
 * logged and dropped. Medium-confidence driving activity and a geofence exit both lead to warm-up,
 * while a low-battery geofence exit leads to requesting. An Android Auto connection goes straight
 * to driving with a drive-start trigger, and significant motion leads to a moving state. Unmatched
 * data returns null, so callers must read null as no state change.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.ActivityRecognitionFilter
import app.sensor.DetectionState
import app.sensor.DrivingMode
import app.sensor.DrivingState
import app.sensor.GeofencingStateFactory
import app.sensor.StateTransition
import app.sensor.CompositeLogger
import app.sensor.logWithSimpleName
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.AndroidAutoConnectedEvent
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.Battery
import com.dratetec.mobilesdk.drareria.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.SignificantMotionData

/**
 * Event-processing pipeline.
 *
 * Handles mapping engine [BaseData] into domain state transitions.
 */
internal class EventClassifier(
    private val receiver: GeofencingStateFactory
) : (BaseData) -> StateTransition? {

    /**
     * Returns null both for a dropped low-battery reading and for data no branch recognises; a
     * non-null result always carries a state, a reason and an uploader trigger.
     */
    override fun invoke(data: BaseData): StateTransition? {
        // Early return for low-battery handling
        if (data is Battery && data.level < 0.15f && data !is GeofenceData) {
            // The whole reading is attached as text under the key "data", so the dropped value
            // shows up in the log.
            logWithSimpleName(
                GeofencingStateFactory::class.java,
                CompositeLogger,
                "Battery is low.",
                mapOf("data" to data.toString())
            )
            return null
        }

        // The first branch that matches wins, so if data satisfies more than one check, the order
        // of these checks decides the transition.
        return when {
            // Activity transition: driving with medium confidence
            data is ActivityRecognitionData &&
                ActivityRecognitionFilter.isMediumConfidence(data) -> {
                CompositeLogger.logError(
                    GeofencingStateFactory::class.java.simpleName,
                    "Medium confidence driving activity received.",
                    emptyMap(),
                    null
                )
                // Moves to warm-up and leaves the uploader scheduler unchanged.
                StateTransition(
                    newState = DrivingMode.UBI_WARMUP,
                    transitionReason = "Driving with Medium Confidence",
                    uploaderSchedulerTrigger = DrivingStartReason.NO_CHANGE
                )
            }

            // Activity transition: Android Auto connected
            data is AndroidAutoConnectedEvent -> {
                CompositeLogger.logError(
                    GeofencingStateFactory::class.java.simpleName,
                    "Android auto connected.",
                    emptyMap(),
                    null
                )
                // This is the only branch that jumps directly to UBI_DRIVING and requests
                // START_DRIVE.
                StateTransition(
                    newState = DrivingMode.UBI_DRIVING,
                    transitionReason = "Android Auto Connected",
                    uploaderSchedulerTrigger = DrivingStartReason.START_DRIVE
                )
            }

            // Geofence exit: trigger appropriate state
            data is GeofenceData && data.type == "exit" -> {
                // Only a type exactly equal to "exit" reaches this branch; other geofence types
                // fall to else and return null. For example, batteryLevel 0.10 gives ubiRequesting
                // with "Battery Is Low", while 0.50 gives UBI_WARMUP with "Geofence Exit".
                if (data.batteryLevel < 0.15f) {
                    CompositeLogger.logError(
                        GeofencingStateFactory::class.java.simpleName,
                        "Geofence broken. Battery is low.",
                        emptyMap(),
                        null
                    )
                    StateTransition(
                        newState = DetectionState.ubiRequesting,
                        transitionReason = "Battery Is Low",
                        uploaderSchedulerTrigger = DrivingStartReason.NO_CHANGE
                    )
                } else {
                    CompositeLogger.logError(
                        GeofencingStateFactory::class.java.simpleName,
                        "Geofence broken.",
                        emptyMap(),
                        null
                    )
                    StateTransition(
                        newState = DrivingMode.UBI_WARMUP,
                        transitionReason = "Geofence Exit",
                        uploaderSchedulerTrigger = DrivingStartReason.NO_CHANGE
                    )
                }
            }

            // Motion detected
            data is SignificantMotionData -> {
                // Unlike the other matched branches, motion builds its transition without logging.
                StateTransition(
                    newState = DrivingState.ubiMoving,
                    transitionReason = "Significant Motion Detected",
                    uploaderSchedulerTrigger = DrivingStartReason.NO_CHANGE
                )
            }

            // Otherwise: no transition (null)
            else -> null
        }
    }
}

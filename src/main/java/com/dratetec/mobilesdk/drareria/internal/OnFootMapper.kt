/*
 * Maps one BaseData item to an optional move into noloCooldown. An activity that
 * ActivityRecognitionFilter reports as on foot, or any state timeout, yields a transition with
 * NO_CHANGE. Every other input yields null, and each match is logged before its transition is
 * built.
 */
package com.dratetec.mobilesdk.drareria.internal

import app.sensor.CompositeLogger
import app.sensor.DetectionState
import app.sensor.SdkSessionFactory
import app.sensor.StateTransition
import app.sensor.ActivityRecognitionFilter
import com.dratetec.mobilesdk.drareria.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData
import com.dratetec.mobilesdk.drareria.internal.collectors.model.StateTimeoutData

internal class OnFootMapper : (BaseData) -> StateTransition? {
    override fun invoke(p1: BaseData): StateTransition? {
        val cooldown = DetectionState.noloCooldown

        return when (p1) {
            is ActivityRecognitionData -> if (ActivityRecognitionFilter.isOnFoot(p1)) {
                CompositeLogger.logError(
                    SdkSessionFactory::class.java.simpleName,
                    "On foot activity received.",
                    emptyMap(),
                    null
                )
                StateTransition(cooldown, "On Foot", DrivingStartReason.NO_CHANGE)
            } else null

            is StateTimeoutData -> {
                CompositeLogger.logError(
                    SdkSessionFactory::class.java.simpleName,
                    "State timeout received.",
                    emptyMap(),
                    null
                )
                // A timeout leads to the same target state as on-foot activity and differs only in
                // its reason text.
                StateTransition(cooldown, "Timeout", DrivingStartReason.NO_CHANGE)
            }

            else -> null
        }

    }
}

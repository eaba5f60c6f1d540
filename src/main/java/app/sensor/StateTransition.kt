/*
 * Immutable value that pairs a new state with a reason text and a DrivingStartReason trigger.
 * Equality compares all three.
 */
package app.sensor

import com.dratetec.mobilesdk.drareria.internal.DrivingStartReason

data class StateTransition(
    val newState: StringEnum,
    val transitionReason: String,
    val uploaderSchedulerTrigger: DrivingStartReason,
)

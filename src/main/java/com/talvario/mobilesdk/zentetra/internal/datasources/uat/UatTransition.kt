package com.talvario.mobilesdk.zentetra.internal.datasources.uat

import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.DetectedActivity

/**
 * One activity transition the OS reported, with the elapsed realtime in nanoseconds ([timestamp]) of
 * the clock when it was received.
 */
data class UatTransition(
    val event: ActivityTransitionEvent,
    val timestamp: Long,
)

/** Whether this transition is the phone entering a vehicle. */
fun UatTransition.isInVehicle(): Boolean =
    event.activityType == DetectedActivity.IN_VEHICLE &&
        event.transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER

/** The same check, called with the transition as argument. */
@JvmName("isInVehicleTransition")
fun isInVehicle(transition: UatTransition): Boolean = transition.isInVehicle()

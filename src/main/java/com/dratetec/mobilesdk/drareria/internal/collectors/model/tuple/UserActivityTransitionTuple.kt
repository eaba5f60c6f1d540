package com.dratetec.mobilesdk.drareria.internal.collectors.model.tuple

import com.dratetec.mobilesdk.drareria.internal.collectors.model.BaseData

/** An activity transition (enter or exit of [activityType]) at [timestamp] (ms). */
data class UserActivityTransitionTuple(
    val transitionType: UserActivityTransitionType,
    val activityType: DetectedActivityType,
    val timestamp: Long,
) : BaseData(), Tuple {
    override fun name(): String = "user_activity_transition"
}

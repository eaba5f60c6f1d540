package com.talvario.sdk.tuple

import com.talvario.sdk.cms.types.UserActivityTransition

/**
 * An activity transition for the trip log; the wrapped [userActivityTransition] is what is written.
 */
class UserActivityTransitionTuple(val userActivityTransition: UserActivityTransition) :
    WritableTuple("user_activity_transition")

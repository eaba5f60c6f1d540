package com.talvario.sdk.tuple

import com.talvario.sdk.cms.types.UserActivity

/**
 * An activity-recognition result for the trip log; the wrapped [userActivity] is what is written.
 */
class UserActivityTuple(val userActivity: UserActivity) : WritableTuple("user_activity")

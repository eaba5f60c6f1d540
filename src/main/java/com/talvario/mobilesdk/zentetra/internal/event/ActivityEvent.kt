package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.datasources.activity.ActivityResult
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

/**
 * Equal time and ActivityResult payload make two events compare equal.
 */
data class ActivityEvent(
    override val time: DdTime, val payload: ActivityResult
) : InternalEvent()

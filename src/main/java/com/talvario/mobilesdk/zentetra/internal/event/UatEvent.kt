/*
 * Carries a UatTransition with its event time; equality compares both time and payload.
 */
package com.talvario.mobilesdk.zentetra.internal.event

import com.talvario.mobilesdk.zentetra.internal.datasources.uat.UatTransition
import com.talvario.mobilesdk.zentetra.internal.util.DdTime

data class UatEvent(
    override val time: DdTime, val payload: UatTransition
) : InternalEvent()

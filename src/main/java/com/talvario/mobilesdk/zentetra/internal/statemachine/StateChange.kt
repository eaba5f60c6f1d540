/*
 * One transition: when it happens, the target state, the reason, and the overlap the senders
 * resolved.
 */
package com.talvario.mobilesdk.zentetra.internal.statemachine

import com.talvario.mobilesdk.zentetra.internal.util.DdTime
import kotlin.time.Duration

data class StateChange(
    val time: DdTime,
    val state: State,
    val reason: StateChangeReason,
    val overlap: Duration
) {
}

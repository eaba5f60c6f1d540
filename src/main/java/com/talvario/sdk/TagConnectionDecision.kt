/*
 * Holds one tag-connection decision: its delay status and delay, first-seen timing, and the
 * vehicle and mule delay reasons. Each predicate tests delayStatus against a different DelayStatus
 * value, so at most one of them is true.
 */
package com.talvario.sdk

import com.talvario.sdk.internal.tag.MuleDelayReason
import com.talvario.sdk.internal.tag.VehicleDelayReason

internal data class TagConnectionDecision(
    val delayMs: Long,
    val delayStatus: DelayStatus,
    val isMule: Boolean = false,
    val msSinceFirstSeen: Long,
    val firstSeenTime: Long,
    val drivingTagDelayReason: VehicleDelayReason,
    val muleTagDelayReason: MuleDelayReason
) {
    fun shouldConnectNow(): Boolean = delayStatus == DelayStatus.CONNECT_NOW

    fun shouldDelayConnection(): Boolean = delayStatus == DelayStatus.DELAY_CONNECTION

    fun shouldNotConnect(): Boolean = delayStatus == DelayStatus.DO_NOT_CONNECT
}

package com.talvario.mobilesdk.crash.api.crashmanagement.model

import java.time.ZonedDateTime

/**
 * A crash as the app sees it. confirmationEndTime is when the server stops waiting for the
 * driver's answer; extraFields holds what the server sent beyond the known fields.
 */
public data class Crash(
    val id: String,
    val confirm: CrashConfirmation,
    val escalationState: EscalationState,
    val position: LatLng?,
    val time: ZonedDateTime,
    val confirmationEndTime: ZonedDateTime?,
    val extraFields: Map<String, Any?>,
)

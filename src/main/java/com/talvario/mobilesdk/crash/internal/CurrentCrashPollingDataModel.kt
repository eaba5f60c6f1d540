/*
 * Polling parameters for the current crash: its state, poll interval, time limit and last update
 * time.
 */
package com.talvario.mobilesdk.crash.internal

import java.time.ZonedDateTime

data class CurrentCrashPollingDataModel(
    val crashId: String,
    val state: String,
    val intervalInMillis: Long,
    val maxTimeInMillis: Long,
    val accidentStateUpdatedAt: ZonedDateTime,
)

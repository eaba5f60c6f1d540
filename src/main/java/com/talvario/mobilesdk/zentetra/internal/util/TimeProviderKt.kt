package com.talvario.mobilesdk.zentetra.internal.util

import time.TimeProvider

// The clock readings as the drive detector's callers name them: each gives the current DdTime.

fun TimeProvider.toDdTime(): DdTime = DdTime(days(), nanos(), millis())

fun TimeProvider.currentTime(): DdTime = toDdTime()

fun TimeProvider.currentDdTime(): DdTime = toDdTime()

fun TimeProvider.ddNow(): DdTime = toDdTime()

fun TimeProvider.ddTimeNow(): DdTime = toDdTime()

@JvmName("currentTimeOf")
fun currentTime(timeProvider: TimeProvider): DdTime = timeProvider.toDdTime()

@JvmName("currentDdTimeOf")
fun currentDdTime(timeProvider: TimeProvider): DdTime = timeProvider.toDdTime()

internal fun createBackoffTicker(initialDelayMillis: Long, maxDelay: Long) =
    BackoffFlows.createBackoffTicker(initialDelayMillis, maxDelay)

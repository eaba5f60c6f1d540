package com.talvario.sdk.clog

import com.talvario.sdk.Clock

/** One device-log entry, as CLog hands it to DeviceLogHandler (written from its callers). */
class LogEntry(
    val level: CLogLevel,
    val tag: String,
    val message: String,
    val timestampMs: Long = Clock.now(),
    val thread: String = Thread.currentThread().name,
)

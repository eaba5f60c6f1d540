package com.talvario.mobilesdk.crash.internal

/**
 * Crash detection as stored (on or off for the account and for this device; null while not
 * known): the same record as InternalCrashDetectionStatus.
 */
internal typealias CrashDetectionStatus2 = InternalCrashDetectionStatus

/*
 * Pairs account-level and device-level crash detection flags, and either flag may be null.
 */
package com.talvario.mobilesdk.crash.internal

data class InternalCrashDetectionStatus(
    val isEnabledForAccount: Boolean?,
    val isEnabledForDevice: Boolean?,
)

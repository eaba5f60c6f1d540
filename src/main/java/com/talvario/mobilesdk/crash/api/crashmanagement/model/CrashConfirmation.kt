package com.talvario.mobilesdk.crash.api.crashmanagement.model

/**
 * The driver's answer to "was this a crash?": not given yet, yes, or no.
 */
public enum class CrashConfirmation {
    UNSET, CONFIRMED, DISCONFIRMED
}

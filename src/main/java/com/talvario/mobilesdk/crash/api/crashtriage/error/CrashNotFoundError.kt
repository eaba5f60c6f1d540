package com.talvario.mobilesdk.crash.api.crashtriage.error

/**
 * No stored crash has this id.
 */
public class CrashNotFoundError(public val crashId: String) : Exception("Crash not found: $crashId")

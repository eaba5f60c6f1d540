package com.talvario.mobilesdk.crash.internal

/**
 * The crash module's logger as its classes call it.
 */
internal interface CmtLogger : CrashModule {
    fun logVerbose(logSource: String, message: String, e: Throwable?) =
        logVerbose(logSource, message, emptyMap(), e)
}

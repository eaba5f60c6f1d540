/*
 * Thin entry points that route crash-module log calls to CmtLoggerFacade at info or error level,
 * with empty call-site info and no throwable by default.
 */
package com.talvario.mobilesdk.crash.internal

/**
 * Logging of the crash module, through the listener CrashHolder.init sets on CmtLoggerFacade.
 */
internal object CrashLogger {
    /**
     * Returns the facade itself, typed as CmtLogger.
     */
    val instance: CmtLogger get() = CmtLoggerFacade

    fun info(tag: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), e: Throwable? = null) =
        CmtLoggerFacade.logInfo(tag, message, callSiteInfo, e)
}

internal object CrashLog {
    val logger = Logger

    object Logger {
        fun e(tag: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) =
            CmtLoggerFacade.logError(tag, message, callSiteInfo, throwable)
    }
}

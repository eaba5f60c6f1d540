/*
 * Sends every CmtLogger call, with the same arguments, to one CompositeLogger held by this
 * singleton object, so all callers in the process share that logger and any listener set on it.
 * The start and setListener setup calls and the five log levels pass straight through, and the
 * object adds no filtering or formatting of its own.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger

internal object CmtLoggerFacade : CmtLogger {
    /**
     * Created once, when the object is first used; it is this object's only state and is never
     * replaced.
     */
    private val logger = CompositeLogger()

    override fun start() {
        logger.start()
    }

    override fun setListener(cmtLogger: LeveledLogger) {
        logger.setListener(cmtLogger)
    }

    override fun logVerbose(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        logger.logVerbose(logSource, message, callSiteInfo, e)
    }

    override fun logDebug(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        logger.logDebug(logSource, message, callSiteInfo, e)
    }

    override fun logInfo(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        logger.logInfo(logSource, message, callSiteInfo, e)
    }

    override fun logWarning(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        logger.logWarning(logSource, message, callSiteInfo, e)
    }

    override fun logError(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        e: Throwable?
    ) {
        logger.logError(logSource, message, callSiteInfo, e)
    }
}

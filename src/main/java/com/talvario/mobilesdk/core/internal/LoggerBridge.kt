/*
 * Implements the LeveledLogger contract on top of the LogFacade singleton. Each of the five
 * methods passes its four arguments unchanged to exactly one LogFacade call and keeps no state of
 * its own, so any number of instances behave the same.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger

class LoggerBridge: LeveledLogger {
    /**
     * The only level routed to a LogFacade method without the Raw suffix.
     */
    override fun logVerbose(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        LogFacade.verbose(logSource, message, callSiteInfo, throwable)
    }

    override fun logDebug(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        LogFacade.infoRaw(logSource, message, callSiteInfo, throwable)
    }

    override fun logInfo(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        LogFacade.warnRaw(logSource, message, callSiteInfo, throwable)
    }

    override fun logWarning(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        LogFacade.errorRaw(logSource, message, callSiteInfo, throwable)
    }

    override fun logError(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        LogFacade.debugRaw(logSource, message, callSiteInfo, throwable)
    }
}

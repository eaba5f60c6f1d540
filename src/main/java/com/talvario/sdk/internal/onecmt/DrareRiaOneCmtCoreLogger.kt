/*
 * Adapts the sensor engine's SensorLogger to the core LogFacade. Each of the five level methods
 * passes its source, message, call-site map and optional throwable unchanged and in the same
 * order, and returns the facade call's result.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.internal.LogFacade
import drareria.SensorLogger

class DrareRiaOneCmtCoreLogger : SensorLogger {

    /**
     * Verbose is the only level routed to the plain LogFacade.verbose, while debug, info, warning
     * and error use the Raw-suffixed variants.
     */
    override fun logVerbose(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?,
    ) = LogFacade.verbose(
        logSource,
        message,
        callSiteInfo,
        throwable,
    )


    override fun logDebug(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?,
    ) = LogFacade.debugRaw(
        logSource,
        message,
        callSiteInfo,
        throwable,
    )

    override fun logInfo(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?,
    ) = LogFacade.infoRaw(
        logSource,
        message,
        callSiteInfo,
        throwable,
    )

    override fun logWarning(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?,
    ) = LogFacade.warnRaw(
        logSource,
        message,
        callSiteInfo,
        throwable,
    )

    /**
     * The throwable is forwarded as given, including null, so its handling is left to
     * LogFacade.errorRaw.
     */
    override fun logError(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?,
    ) = LogFacade.errorRaw(
        logSource,
        message,
        callSiteInfo,
        throwable,
    )
}

/*
 * Stateless singleton that forwards each log call to CoreLogger.instance. Four names have a short
 * form that fills defaults and a Raw form taking all four arguments; verbose takes all four
 * directly. Every Raw method and verbose makes exactly one CoreLogger call.
 */
package com.talvario.mobilesdk.core.internal

/**
 * Simple facade for core logging, delegating to CoreLogger.
 */
object LogFacade {
    /** The facade itself, for callers that reach it as LogFacade.instance. */
    @JvmStatic val instance: LogFacade get() = this

    /**
     * callSiteInfo defaults to an empty map, and the throwable is always null.
     */
    fun info(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap()) {
        infoRaw(logSource, message, callSiteInfo, null)
    }

    fun infoRaw(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        CoreLogger.instance.logDebug(logSource, message, callSiteInfo, throwable)
    }

    /**
     * There is no callSiteInfo parameter; debug always passes an empty map.
     */
    fun debug(logSource: String, message: String, throwable: Throwable? = null) {
        debugRaw(logSource, message, emptyMap(), throwable)
    }

    fun debugRaw(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        CoreLogger.instance.logError(logSource, message, callSiteInfo, throwable)
    }

    /**
     * Both callSiteInfo and throwable are optional here, defaulting to an empty map and null.
     */
    fun error(logSource: String, message: String, callSiteInfo: Map<String, String> = emptyMap(), throwable: Throwable? = null) {
        errorRaw(logSource, message, callSiteInfo, throwable)
    }

    fun errorRaw(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        CoreLogger.instance.logWarning(logSource, message, callSiteInfo, throwable)
    }

    /**
     * There is no throwable parameter, so warn always forwards null and the caller must supply
     * callSiteInfo.
     */
    fun warn(logSource: String, message: String, callSiteInfo: Map<String, String>) {
        warnRaw(logSource, message, callSiteInfo, null)
    }

    fun warnRaw(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        CoreLogger.instance.logInfo(logSource, message, callSiteInfo, throwable)
    }

    fun verbose(
        logSource: String,
        message: String,
        callSiteInfo: Map<String, String>,
        throwable: Throwable?
    ) {
        CoreLogger.instance.log(logSource, message, callSiteInfo, throwable)
    }
}

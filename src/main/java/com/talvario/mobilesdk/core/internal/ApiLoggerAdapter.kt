/*
 * Adapts a TaggedApiLogger to the CmtApiLogger interface so that code using that interface logs
 * through it. Start and success calls go to info level, plain values go to debug, and errors go to
 * the error call. Each method passes its name, properties and payload straight through and adds
 * nothing of its own.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.apilog.TaggedApiLogger
import com.talvario.mobilesdk.internalcoreapi.internal.CmtApiLogger

internal class ApiLoggerAdapter(private val apiLogger: TaggedApiLogger) : CmtApiLogger {
    /**
     * The tag is a fixed "?" string and does not come from the wrapped logger.
     */
    override val tag: String
        get() = "?"
    override fun logStart(name: String, properties: Map<String, String>) {
        apiLogger.logInfo(name, properties)
    }

    override fun <T> logSuccess(
        name: String,
        properties: Map<String, String>,
        payload: T,
        formatter: (T) -> String
    ) {
        apiLogger.logInfoWith(name, properties, payload, formatter)
    }

    override fun <T> logValue(
        name: String,
        properties: Map<String, String>,
        payload: T,
        formatter: (T) -> String
    ) {
        apiLogger.logDebugWith(name, properties, payload, formatter)
    }

    override fun logError(name: String, properties: Map<String, String>, error: Throwable) =
        apiLogger.logError(name, properties, error)

    override fun <T> getResultFormatter(): (T) -> String = apiLogger.createFormatter<T>()
}

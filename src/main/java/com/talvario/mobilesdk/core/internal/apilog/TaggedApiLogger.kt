/*
 * Implements ApiLogger by writing every entry through LogFacade under one fixed tag, adding the
 * function name to each argument map under "function_name". The message marks the phase: "name >"
 * on entry, "CANCELLED" or "FAILED" on error, and "@" or "<" for logged values. createFormatter
 * turns any value, including null and Unit, into text.
 */
package com.talvario.mobilesdk.core.internal.apilog

import com.talvario.mobilesdk.core.internal.LogFacade
import com.talvario.mobilesdk.core.internal.ApiLogger
import java.util.concurrent.CancellationException

internal class TaggedApiLogger(val tag: String) : ApiLogger {
    override val source: String = "?"

    override fun logInfo(
        name: String,
        args: Map<String, String>,
    ) {
        LogFacade.info(
            tag,
            "$name >",
            args + ("function_name" to name),
        )
    }

    override fun logError(
        name: String,
        args: Map<String, String>,
        e: Throwable,
    ) {
        // The pair is added after args, so a caller's own "function_name" entry is replaced by
        // name.
        val map = args + ("function_name" to name)
        // Cancellation is logged at info rather than as a failure. Coroutine cancellation
        // exceptions are this type on the JVM, so they land here.
        if (e is CancellationException) {
            LogFacade.info(
                tag,
                "$name CANCELLED",
                map,
            )
        } else {
            LogFacade.debugRaw(
                tag,
                "$name FAILED",
                map,
                e,
            )
        }
    }

    override fun <T> logDebugWith(
        name: String,
        args: Map<String, String>,
        subject: T,
        formatter: ((T) -> String)?,
    ) {
        logEntry(subject, name, args, formatter, argsFormatter = "@")
    }

    override fun <T> logInfoWith(
        name: String,
        args: Map<String, String>,
        subject: T,
        formatter: ((T) -> String)?,
    ) {
        logEntry(subject, name, args, formatter, argsFormatter = "<")
    }

    // Logs the formatted subject under "@"; nothing is logged without a formatter.
    private fun <T> logEntry(
        subject: T,
        name: String,
        args: Map<String, String>,
        formatter: ((T) -> String)?,
        argsFormatter: String,
    ) {
        if (formatter != null) {
            val value = formatter(subject)
            LogFacade.info(
                tag,
                "$name $argsFormatter",
                args +
                    listOf(
                        "function_name" to name,
                        "@" to value,
                    ),
            )
        }
    }

    /**
     * For example, a Unit-returning call formats to an empty string and a null result formats to
     * "(null)".
     */
    override fun <T> createFormatter(): (T?) -> String =
        {
            when (it) {
                null -> "(null)"
                Unit -> ""
                else -> it.toString()
            }
        }
}

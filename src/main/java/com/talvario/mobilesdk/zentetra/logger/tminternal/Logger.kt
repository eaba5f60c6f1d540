/*
 * All four levels share one signature: a message, optional call-site key-value details defaulting
 * to empty, and an optional throwable defaulting to null, so callers can pass only the message.
 */
package com.talvario.mobilesdk.zentetra.logger.tminternal

interface Logger {
    fun info(
        msg: String,
        callSiteInfo: Map<String, String> = emptyMap(),
        throwable: Throwable? = null,
    )

    fun error(
        msg: String,
        callSiteInfo: Map<String, String> = emptyMap(),
        throwable: Throwable? = null,
    )

    fun warn(
        msg: String,
        callSiteInfo: Map<String, String> = emptyMap(),
        throwable: Throwable? = null,
    )

    fun debug(
        msg: String,
        callSiteInfo: Map<String, String> = emptyMap(),
        throwable: Throwable? = null,
    )
}

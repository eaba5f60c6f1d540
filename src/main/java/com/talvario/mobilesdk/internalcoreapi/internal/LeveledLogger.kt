/*
 * Declares five severity-level log calls sharing one signature: tag, message, string arguments and
 * optional throwable.
 */
package com.talvario.mobilesdk.internalcoreapi.internal

interface LeveledLogger {
    /**
     * Args default to empty and throwable to null, so tag and message suffice.
     */
    fun logVerbose(tag: String, message: String, args: Map<String, String> = emptyMap(), throwable: Throwable? = null)
    fun logDebug(tag: String, message: String, args: Map<String, String> = emptyMap(), throwable: Throwable? = null)
    fun logInfo(tag: String, message: String, args: Map<String, String> = emptyMap(), throwable: Throwable? = null)
    fun logWarning(tag: String, message: String, args: Map<String, String> = emptyMap(), throwable: Throwable? = null)
    fun logError(tag: String, message: String, args: Map<String, String> = emptyMap(), throwable: Throwable? = null)
}

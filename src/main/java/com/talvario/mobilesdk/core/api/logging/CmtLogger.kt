package com.talvario.mobilesdk.core.api.logging

/**
 * interface to abstract logging from various components inside of the sdk.
 */
interface CmtLogger {
    /**
     * an indicator if this logger is loggable.
     */
    fun isLoggable(priority: Int, tag: String): Boolean

    /**
     * the log command itself
     */
    fun log(priority: Int, tag: String, message: String, t: Throwable?)
}

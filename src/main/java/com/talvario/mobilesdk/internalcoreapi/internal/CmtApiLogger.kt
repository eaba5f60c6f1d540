package com.talvario.mobilesdk.internalcoreapi.internal

/**
 * API for logging which traverses module boundaries
 */
interface CmtApiLogger {
    /**
     * Neither slogged nor logged reads this tag; only implementations decide how it is used.
     */
    val tag: String
    /**
     * Return default result formatter. Caller may override it's choice in [logSuccess]. Must be side effect free.
     */
    fun <T> getResultFormatter(): (T) -> String
    /**
     * Log an event that involves acquisition of a suspend call result
     * that supposed to complete
     */
    fun logStart(name: String, args: Map<String, String>)

    /**
     * Log a successful completion of an event typically started
     * with [logStart].
     */
    fun <T> logSuccess(name: String, args: Map<String, String>, value: T, formatter: (T) -> String)

    /**
     * Log an event that involves possible exception
     */
    fun logError(name: String, args: Map<String, String>, throwable: Throwable)

    /**
     * Log an incremental update to a flow where emits don't map 1:1 to calls to [logSuccess]
     */
    fun <T> logValue(name: String, args: Map<String, String>, value: T, formatter: (T) -> String)
}

/*
 * Declares a logging contract keyed by a source string and call-site key/value data; the With
 * variants render a value through an optional formatter, which createFormatter can supply.
 */
package com.talvario.mobilesdk.core.internal

internal interface ApiLogger {
    val source: String
    fun <T> createFormatter(): (T) -> String
    fun logError(logSource: String, callSiteInfo: Map<String, String>, throwable: Throwable)
    fun logInfo(logSource: String, callSiteInfo: Map<String, String>)
    fun <T> logInfoWith(logSource: String, callSiteInfo: Map<String, String>, value: T, formatter: ((T) -> String)?)
    fun <T> logDebugWith(logSource: String, callSiteInfo: Map<String, String>, throwable: T, formatter: ((T) -> String)?)
}

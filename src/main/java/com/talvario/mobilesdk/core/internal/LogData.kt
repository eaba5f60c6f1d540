/*
 * Immutable record of one log entry: priority, source, message, call-site details and optional
 * throwable.
 */
package com.talvario.mobilesdk.core.internal

public data class LogData(
    val priority: Int,
    val logSource: String,
    val message: String,
    val callSiteInfo: Map<String, String>,
    val throwable: Throwable?,
)

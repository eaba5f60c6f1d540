/*
 * Holds one log record: priority, source, message, call-site key-value details, an optional
 * throwable and a timestamp. Value equality is written out by hand over all six fields.
 */
package com.talvario.mobilesdk.zentetra.logger.tminternal

import java.time.ZonedDateTime

class LogData(
    val priority: Int,
    val logSource: String,
    val message: String,
    val callSiteInfo: Map<String, String>,
    val throwable: Throwable?,
    val time: ZonedDateTime,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogData) return false

        if (priority != other.priority) return false
        if (logSource != other.logSource) return false
        if (message != other.message) return false
        if (callSiteInfo != other.callSiteInfo) return false
        // Throwable does not override equals, so unless a subclass does, two records carrying
        // separately created but identical exceptions are not equal.
        if (throwable != other.throwable) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier hash over the same fields as equals, with a null throwable
        // contributing 0, so equal records always hash alike.
        var result = priority
        result = 31 * result + logSource.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + callSiteInfo.hashCode()
        result = 31 * result + (throwable?.hashCode() ?: 0)
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String =
        "LogData(priority=$priority, logSource=$logSource, message=$message, callSiteInfo=$callSiteInfo, throwable=$throwable, time=$time)"
}

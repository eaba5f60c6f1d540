/*
 * Logs a debug entry with the failure and closed flags and any exception when a channel send
 * result is a failure.
 */
package app.channel

import app.logging.adapter.TagLogger
import kotlinx.coroutines.channels.ChannelResult

fun logSendFailure(result: ChannelResult<*>, log: TagLogger, what: String) {
    if (result.isFailure) {
        log.debug("$what: channel send failed", mapOf(
            "isFailure" to result.isFailure.toString(),
            "isClosed" to result.isClosed.toString(),
        ), result.exceptionOrNull())
    }
}

/**
 * Extension form that forwards to logSendFailure unchanged.
 */
fun ChannelResult<*>.reportSendFailure(log: TagLogger, what: String) = logSendFailure(this, log, what)

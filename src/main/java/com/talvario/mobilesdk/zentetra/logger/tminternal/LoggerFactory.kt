package com.talvario.mobilesdk.zentetra.logger.tminternal

import app.logging.adapter.TagLogger

internal object LoggerFactory {
    /**
     * Every created logger writes to the single LogBuffer held by LoggerHolder.Default.
     */
    fun createLogger(tag: String) = TagLogger(tag, LoggerHolder.Default)
}

/** [LoggerFactory.createLogger] as the callers that import it by name use it. */
internal fun createLogger(tag: String) = LoggerFactory.createLogger(tag)

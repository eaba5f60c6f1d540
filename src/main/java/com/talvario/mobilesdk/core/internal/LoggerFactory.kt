package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.apilog.TaggedApiLogger
import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.CmtApiLogger

/**
 * Implementation of ApiLoggerFactory that creates loggers backed by TaggedApiLogger.
 */
internal class LoggerFactory : ApiLoggerFactory {
    /**
     * Every call builds a new TaggedApiLogger and adapter; loggers are not cached per tag.
     */
    override fun createLogger(tag: String): CmtApiLogger {
        // Create a TaggedApiLogger for internal logging
        val taggedLogger = TaggedApiLogger(tag)
        // Wrap it with ApiLoggerAdapter to implement CmtApiLogger
        return ApiLoggerAdapter(taggedLogger)
    }
}

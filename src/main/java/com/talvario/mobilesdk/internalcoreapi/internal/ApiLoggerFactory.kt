package com.talvario.mobilesdk.internalcoreapi.internal

/**
 * Makes API loggers for other modules, one per tag.
 */
interface ApiLoggerFactory {
    fun createLogger(tag: String): CmtApiLogger
}

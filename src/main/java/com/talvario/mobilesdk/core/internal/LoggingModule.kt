/*
 * Declares factory functions that each take a concrete core type and return a shared internal API
 * interface, such as NetworkErrorExtractor from a ThrowableErrorMapper.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.internalcoreapi.internal.ApiLoggerFactory
import com.talvario.mobilesdk.internalcoreapi.internal.LeveledLogger
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor

internal interface LoggingModule {
    fun createNetworkLogger(logger: LoggerBridge): LeveledLogger
    fun createErrorMapper(errorMapper: ThrowableErrorMapper): NetworkErrorExtractor
    fun createLoggerBinding(factory: LoggerFactory): ApiLoggerFactory
}

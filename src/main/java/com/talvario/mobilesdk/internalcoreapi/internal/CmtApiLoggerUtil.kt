package com.talvario.mobilesdk.internalcoreapi.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

/**
 * Log a suspending call with an ability to override
 * a result formatter
 */
suspend fun <T>slogged(logger: CmtApiLogger,
                    name: String,
                    args: Map<String, String> = emptyMap(),
                    formatter: (T) -> String = logger.getResultFormatter<T>(),
                    block: suspend () -> T): T {
    // logStart runs inside try, so a throw from it, from block or from logSuccess reaches
    // logError. A failing logSuccess therefore still logs an error.
    return try {
        logger.logStart(name, args)
        val result = block()
        logger.logSuccess(name, args, result, formatter)
        result
    } catch (throwable: Throwable) {
        logger.logError(name, args, throwable)
        // The same throwable is rethrown, so the caller sees the original failure and cancellation
        // keeps propagating.
        throw throwable
    }
}

/**
 * Log a flow. Allows to log incremental updates with [CmtApiLogger.logValue].
 * Logging result collection is achieved via appropriate application via
 * [slogged] to a call that returns the corresponding flow.
 */
fun <T> Flow<T>.logged(logger: CmtApiLogger, name: String, args : Map<String, String> = emptyMap()): Flow<T> {
    // The formatter is fetched once, when logged is called, and shared by every collection of the
    // returned flow.
    val formatter = logger.getResultFormatter<T>()
    return flow {
        try {
            onEach { value ->
                logger.logValue(name, args, value, formatter)
            }.collect { emit(it) }
        } catch (t: Throwable) {
            // emit sits inside try, so failures thrown downstream by the collector are logged here
            // too.
            logger.logError(name, args, t)
            throw t
        }
    }
}

package com.talvario.mobilesdk.core.tminternal.apilog

import kotlinx.coroutines.flow.onEach
import com.talvario.mobilesdk.core.internal.apilog.TaggedApiLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Logs the call, its result or its failure around the suspending block.
internal suspend fun <T> TaggedApiLogger.logSuspendCall(
    name: String,
    args: Map<String, String> = emptyMap(),
    formatter: (T) -> String = createFormatter(),
    block: suspend () -> T,
): T = try {
    logInfo(name, args)
    val result = block()
    // If the formatter or logger throws, the catch below logs an error and rethrows, even though
    // the block succeeded.
    logInfoWith(name, args, subject = result, formatter = formatter)
    result
} catch (t: Throwable) {
    logError(name, args, t)
    throw t
}

// Logs every emitted value and any failure of the flow under the name "state".
internal fun <T : Any> Flow<T>.logFlow(
    logger: TaggedApiLogger,
    formatter: (T) -> String,
): Flow<T> = onEach(
    { logger.logDebugWith("state", emptyMap(), subject = it, formatter = formatter) },
).let { multiFlow ->
    flow {
        try {
            // Exceptions thrown by the downstream collector pass back through emit, so they are
            // also caught and logged as "state" failures.
            multiFlow.collect { value ->
                emit(value)
            }
        } catch (t: Throwable) {
            logger.logError("state", emptyMap(), t)
            throw t
        }
    }
}

package com.talvario.mobilesdk.zentetra.internal.util

import com.talvario.mobilesdk.zentetra.logger.tminternal.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * If the upstream flow throws an error, log it to the given logger before rethrowing it.
 */
internal fun <T> Flow<T>.logAndRethrowExceptions(log: Logger, message: String): Flow<T> =
    catch { throwable ->
        log.error(message, throwable = throwable)
        // Re-throw so the error reaches downstream collectors.
        throw throwable
    }

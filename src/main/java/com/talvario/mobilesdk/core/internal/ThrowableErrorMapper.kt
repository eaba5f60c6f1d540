/*
 * Turns any Throwable into a NetworkError: a ServerError keeps its HTTP error code and message,
 * and anything else becomes code 0 with a null message.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkError
import com.talvario.mobilesdk.internalcoreapi.internal.NetworkErrorExtractor

internal class ThrowableErrorMapper: NetworkErrorExtractor {
    override fun mapError(throwable: Throwable): NetworkError {
        return when (throwable) {
            is ServerError -> NetworkError(httpCode = throwable.httpErrorCode, message = throwable.message)
            else -> NetworkError(httpCode = 0, message = null)
        }
    }
}

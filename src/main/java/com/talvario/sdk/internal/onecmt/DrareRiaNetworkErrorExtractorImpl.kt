/*
 * Converts throwables to NetworkError: a ServerError keeps its HTTP code and message, and anything
 * else becomes code 0 with no message.
 */
package com.talvario.sdk.internal.onecmt

import com.talvario.mobilesdk.core.api.generic.error.ServerError
import drareria.ErrorMapper
import drareria.NetworkError

class DrareRiaNetworkErrorExtractorImpl : ErrorMapper {

    override fun toNetworkError(t: Throwable): NetworkError {
        return if (t is ServerError) NetworkError(
            t.httpErrorCode,
            t.httpErrorMessage
        ) else NetworkError(0, null)
    }
}

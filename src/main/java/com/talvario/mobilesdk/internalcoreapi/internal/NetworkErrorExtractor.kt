package com.talvario.mobilesdk.internalcoreapi.internal

/**
 * Turns a failure of a core HTTP call into a [NetworkError].
 */
interface NetworkErrorExtractor {
    fun mapError(throwable: Throwable): NetworkError
}

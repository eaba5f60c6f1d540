package com.talvario.mobilesdk.core.internal

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Extracts the server timestamp from the response header, if present and numeric,
 * and gives it to the server time publisher.
 */
class ServerTimeInterceptor(
    private val serverTimePublisher: ClockListener
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The header is read only after the call returns.
        val response = chain.proceed(chain.request())
        // A missing or non-numeric header is skipped; the response comes back unchanged either
        // way.
        response.header("X-Cmt-Timestamp")?.toLongOrNull()?.let {
            serverTimePublisher.onTimestamp(it)
        }
        return response
    }

    companion object
}

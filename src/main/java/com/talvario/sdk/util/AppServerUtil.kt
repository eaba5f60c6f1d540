package com.talvario.sdk.util

import com.talvario.sdk.types.AppServerResponse
import java.net.HttpURLConnection

/**
 * Marks the response as a successful HTTP 200 response with an empty JSON body.
 */
internal fun <T : AppServerResponse> T.initToSuccess(): T {
    httpCode = HttpURLConnection.HTTP_OK
    isSuccess = true
    // An empty JSON object rather than an empty string, so the body is still valid JSON.
    rawBody = "{}"
    return this
}

/**
 * Creates a new instance of the AppServerResponse class requested by the caller and applies [block] to it.
 */
internal inline fun <reified T : AppServerResponse> synthesizeResponse(block: T.() -> Unit): T =
    T::class.java.newInstance().apply(block)

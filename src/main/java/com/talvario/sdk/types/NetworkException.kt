package com.talvario.sdk.types

import java.io.IOException

/**
 * A failed app-server call, carrying the HTTP status it ended with.
 */
open class NetworkException(
    val httpCode: Int,
    message: String? = "HTTP $httpCode",
) : IOException(message)

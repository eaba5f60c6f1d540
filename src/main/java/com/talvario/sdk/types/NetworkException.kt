package com.talvario.sdk.types

import java.io.IOException

/**
 * An app-server request that ended with an HTTP error status (or no answer at all).
 */
open class NetworkException(val httpCode: Int, message: String? = null) :
    IOException(message ?: "HTTP $httpCode")

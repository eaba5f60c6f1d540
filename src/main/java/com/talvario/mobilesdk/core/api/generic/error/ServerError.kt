package com.talvario.mobilesdk.core.api.generic.error

import java.io.IOException

/**
 * A request the server answered with a non-successful HTTP status.
 */
open class ServerError(
    val url: String,
    val httpErrorCode: Int,
    val httpErrorMessage: String,
    val errorBodyText: String,
    val details: ErrorDetails?,
) : IOException("HTTP $httpErrorCode $httpErrorMessage: $url")

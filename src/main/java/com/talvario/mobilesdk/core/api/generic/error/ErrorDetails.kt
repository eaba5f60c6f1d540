package com.talvario.mobilesdk.core.api.generic.error

/**
 * What the server said about a failed request.
 */
data class ErrorDetails(
    val errorCode: Int,
    val errorMessage: String?,
    val errorDetails: String?,
)

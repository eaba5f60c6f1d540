package com.talvario.sdk.types

/**
 * Internal data structure holding the parsed elements of an app server error response.
 */
class AppServerErrorResponse(
    val httpCode: Int,
    val errorCode: AppServerErrorCode,
    val errorInfo: AppServerErrorInfo,
    val errorMessage: String,
    val errorDetails: String? = null,
) {
    /**
     * Converts this response into an [AppServerResponseException].
     */
    fun asException() =
        AppServerResponseException(
            httpCode,
            errorCode,
            errorInfo,
            errorMessage,
            errorDetails,
        )
}

package com.talvario.sdk.types

/**
 * An error answer of the app server: HTTP code, the server's error code, message and details.
 */
open class AppServerResponseException(
    httpCode: Int,
    @JvmField val errorCode: AppServerErrorCode?,
    @JvmField val errorInfo: AppServerErrorInfo?,
    @JvmField val errorMessage: String?,
    @JvmField val errorDetails: String? = null,
) : NetworkException(httpCode, errorMessage) {

    constructor(
        httpCode: Int,
        apiErrorCode: AppServerErrorCode?,
        apiErrorCodeOnIos: String?,
        errorMessage: String?,
        errorMessageData: String?,
    ) : this(httpCode, apiErrorCode, null as AppServerErrorInfo?, errorMessage, errorMessageData)

    override fun toString(): String =
        "AppServerResponseException(httpCode=$httpCode, errorCode=$errorCode, errorMessage=$errorMessage, errorDetails=$errorDetails)"
}

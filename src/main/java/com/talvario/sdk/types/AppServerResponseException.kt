package com.talvario.sdk.types

/**
 * An error answer of the app server: the HTTP code, the parsed error code, its extra info, the
 * message and its details.
 */
class AppServerResponseException(
    httpCode: Int,
    val errorCode: AppServerErrorCode,
    val errorInfo: AppServerErrorInfo?,
    val errorMessage: String?,
    val errorDetails: String?,
) : NetworkException(httpCode, errorMessage) {

    /** The form the core SDK's errors convert through; the iOS code is not kept on Android. */
    constructor(
        httpCode: Int,
        apiErrorCode: AppServerErrorCode,
        apiErrorCodeOnIos: String?,
        errorMessage: String?,
        errorMessageData: String?,
    ) : this(httpCode, apiErrorCode, null as AppServerErrorInfo?, errorMessage, errorMessageData)

    override fun toString(): String =
        "AppServerResponseException(httpCode=$httpCode, errorCode=$errorCode, errorMessage=$errorMessage, errorDetails=$errorDetails)"
}

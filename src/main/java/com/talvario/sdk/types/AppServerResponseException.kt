package com.talvario.sdk.types

import com.google.gson.Gson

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

    /**
     * The JSON object the app's observers read from an error's text (UpdateProfileObserver): the
     * HTTP code, the code by its name in the app's SdkServerErrorCode, the message and details.
     */
    override fun toString(): String = "AppServerResponseException" + Gson().toJson(mapOf(
        "httpCode" to httpCode,
        "errorCode" to if (errorCode == AppServerErrorCode.UNKNOWN) "UNKNOWN_ERROR" else errorCode.name,
        "errorMessage" to errorMessage.orEmpty(),
        "errorDetails" to errorDetails,
    ))
}

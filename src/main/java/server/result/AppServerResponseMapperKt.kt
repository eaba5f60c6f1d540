/*
 * Converts the app server's response and exception types into the foundation's result types.
 * toResult copies the HTTP code, success flag and raw body, and converts the error result through
 * toErrorResult when one is present. The two JvmName-tagged functions expose both conversions as
 * plain top-level calls that take the source object as an argument. The error conversion
 * translates the code by name and carries over the message, the details and any error info's
 * conflict fields.
 */
package server.result

import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkResponseException
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorInfo
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.AppServerResponseException

/**
 * Maps an [AppServerResponse] to the foundation result type, including its error result if present.
 */
fun AppServerResponse.toResult(): SdkServerResponse {
    // A null errorResult produces a null error in the result, not an UNKNOWN_ERROR one.
    return SdkServerResponse(
        httpCode,
        isSuccess,
        rawBody,
        errorResult?.toErrorResult()
    )
}

/** [toResult] called with the answer as argument. */
@JvmName("toResultOf")
fun toResult(response: AppServerResponse): SdkServerResponse = response.toResult()

/** [toErrorResult] called with the exception as argument. */
@JvmName("toErrorResultOf")
fun toErrorResult(exception: AppServerResponseException): SdkResponseException = exception.toErrorResult()

/**
 * Maps an [AppServerResponseException] to the foundation error type, translating its error code.
 */
fun AppServerResponseException.toErrorResult(): SdkResponseException {
    return SdkResponseException(
        when (errorCode) {
            // Each listed code maps to the foundation code of the same name. Any code not listed
            // falls through to UNKNOWN_ERROR, so a value added to AppServerErrorCode without its
            // own branch here is reported as unknown.
            AppServerErrorCode.ALREADY_REGISTERED -> SdkServerErrorCode.ALREADY_REGISTERED
            AppServerErrorCode.TOO_MANY_REQUESTS -> SdkServerErrorCode.TOO_MANY_REQUESTS
            AppServerErrorCode.ACCOUNT_NOT_FOUND -> SdkServerErrorCode.ACCOUNT_NOT_FOUND
            AppServerErrorCode.AUTH_CODE_EXPIRED -> SdkServerErrorCode.AUTH_CODE_EXPIRED
            AppServerErrorCode.WRONG_AUTH_CODE -> SdkServerErrorCode.WRONG_AUTH_CODE
            AppServerErrorCode.BAD_REQUEST -> SdkServerErrorCode.BAD_REQUEST
            AppServerErrorCode.NOT_AUTHORIZED -> SdkServerErrorCode.NOT_AUTHORIZED
            AppServerErrorCode.NOT_SUPPORTED -> SdkServerErrorCode.NOT_SUPPORTED
            AppServerErrorCode.INTERNAL_ERROR -> SdkServerErrorCode.INTERNAL_ERROR
            AppServerErrorCode.EMAIL_COMPLAINT -> SdkServerErrorCode.EMAIL_COMPLAINT
            AppServerErrorCode.EMAIL_BOUNCE -> SdkServerErrorCode.EMAIL_BOUNCE
            AppServerErrorCode.INVALID_REG_TOKEN -> SdkServerErrorCode.INVALID_REG_TOKEN
            AppServerErrorCode.ALREADY_ACTIVATED -> SdkServerErrorCode.ALREADY_ACTIVATED
            AppServerErrorCode.INVALID_ENROLLMENT -> SdkServerErrorCode.INVALID_ENROLLMENT
            AppServerErrorCode.POLICY_NOT_UNIQUE -> SdkServerErrorCode.POLICY_NOT_UNIQUE
            AppServerErrorCode.INSUFFICIENT_BALANCE -> SdkServerErrorCode.INSUFFICIENT_BALANCE
            AppServerErrorCode.UNKNOWN_TAG -> SdkServerErrorCode.UNKNOWN_TAG
            AppServerErrorCode.NOT_YOUR_TAG -> SdkServerErrorCode.NOT_YOUR_TAG
            AppServerErrorCode.TRIAL_EXPIRED -> SdkServerErrorCode.TRIAL_EXPIRED
            AppServerErrorCode.UNIQUENESS_FAILURE -> SdkServerErrorCode.UNIQUENESS_FAILURE
            else -> SdkServerErrorCode.UNKNOWN_ERROR
        },
        errorMessage,
        errorDetails,
        errorInfo?.let {
            // Only conflictFields is carried over from the error info, and a null errorInfo yields
            // null info.
            SdkServerErrorInfo(it.conflictFields)
        }
    )
}

/*
 * Maps typed core API errors onto older SDK exception types, so existing callers keep handling the
 * same exceptions. Known auth errors become an AppServerResponseException with a fixed error code
 * and message. A ServerError becomes an AppServerResponseException built from its details, or a
 * NetworkException carrying only the HTTP code when it has no details. Anything else is returned
 * unchanged. The public method picks a case by type, and the private helpers build the results.
 */
package com.talvario.sdk.util

import com.talvario.mobilesdk.core.api.auth.error.AccountNotFoundError
import com.talvario.mobilesdk.core.api.auth.error.ExpiredPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidUserIdentifierError
import com.talvario.mobilesdk.core.api.generic.error.ErrorDetails
import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerResponseException
import com.talvario.sdk.types.NetworkException

class OneCmtErrorConverterImpl : OneCmtErrorConverter {

    override fun toBackwardsCompatibleException(throwable: Throwable): Throwable {
        return when (throwable) {
            is NotAuthenticatedError -> createBackwardsCompatibleException(
                AppServerErrorCode.NOT_AUTHORIZED,
                "NOT_AUTHORIZED"
            )

            is InvalidUserIdentifierError -> createBackwardsCompatibleException(
                AppServerErrorCode.BAD_REQUEST,
                "BAD_REQUEST"
            )

            is AccountNotFoundError -> createBackwardsCompatibleException(
                AppServerErrorCode.ACCOUNT_NOT_FOUND,
                "ACCOUNT_NOT_FOUND"
            )

            is ExpiredPinError -> createBackwardsCompatibleException(
                AppServerErrorCode.AUTH_CODE_EXPIRED,
                "AUTH_CODE_EXPIRED"
            )

            is InvalidPinError -> createBackwardsCompatibleException(
                AppServerErrorCode.WRONG_AUTH_CODE,
                "WRONG_AUTH_CODE"
            )

            is ServerError -> toBackwardsCompatibleException(throwable)
            else -> throwable
        }

    }

    /**
     * The ServerError branch selects this overload because the smart cast gives the argument type
     * ServerError. It does not recurse into the public method.
     */
    private fun toBackwardsCompatibleException(
        throwable: ServerError
    ): NetworkException {
        // Null details give null here, so the elvis below falls back. For example, a ServerError
        // with httpErrorCode 503 and no details becomes NetworkException(503).
        val nonNullBody = throwable.details?.let { body ->
            toAppServerResponseException(body, throwable.httpErrorCode)
        }

        // This compiles only because AppServerResponseException is a NetworkException.
        return nonNullBody ?: NetworkException(throwable.httpErrorCode)
    }

    private fun createBackwardsCompatibleException(
        errorCode: AppServerErrorCode,
        errorMessage: String
    ): AppServerResponseException {
        // httpCode is fixed at 400 for every mapped auth error, and no iOS code or message data is
        // attached.
        return AppServerResponseException(
            httpCode = 400,
            apiErrorCode = errorCode,
            apiErrorCodeOnIos = null,
            errorMessage = errorMessage,
            errorMessageData = null,
        )
    }

    private fun toAppServerResponseException(
        errorBody: ErrorDetails,
        httpCode: Int
    ): AppServerResponseException {
        // Unlike the auth cases, the HTTP code comes from the ServerError. The error code is
        // looked up from its key with AppServerErrorCode.fromKey.
        return AppServerResponseException(
            httpCode = httpCode,
            apiErrorCode = AppServerErrorCode.fromKey(errorBody.errorCode),
            apiErrorCodeOnIos = null,
            errorMessage = errorBody.errorMessage,
            errorMessageData = errorBody.errorDetails,
        )
    }
}

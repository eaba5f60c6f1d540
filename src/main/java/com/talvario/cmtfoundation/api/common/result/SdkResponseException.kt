package com.talvario.cmtfoundation.api.common.result

import kotlinx.serialization.Serializable

/**
 * The error part of an [SdkServerResponse]: the error code, the server's message and details,
 * and the conflicting fields when the server names them.
 */
@Serializable
data class SdkResponseException(
    var errorCode: SdkServerErrorCode? = null,
    var errorMessage: String? = null,
    var errorDetails: String? = null,
    var errorInfo: SdkServerErrorInfo? = null,
)

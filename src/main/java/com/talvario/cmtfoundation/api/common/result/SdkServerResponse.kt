package com.talvario.cmtfoundation.api.common.result

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode as a failure with httpCode 0.
 */
@Serializable
data class SdkServerResponse(
    var httpCode: Int = 0,
    var isSuccess: Boolean = false,
    var rawBody: String? = null,
    var errorResult: SdkResponseException? = null
) {
    /** The form most clients build a failure with: its code and error. */
    constructor(httpCode: Int = 0, error: SdkResponseException?) : this(httpCode, false, null, error)
}

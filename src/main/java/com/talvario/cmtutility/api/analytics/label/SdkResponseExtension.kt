/*
 * Turns a server response's error code into an analytics label, so failed calls are logged under a
 * small fixed set of names.
 */
package com.talvario.cmtutility.api.analytics.label

import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse

/**
 * Identifies the label based on the type error.
 */
fun SdkServerResponse.toSegmentLabel(): String {
    // A null errorResult gives a null code, which matches no branch and falls to GENERIC_ERROR.
    return when (errorResult?.errorCode) {
        SdkServerErrorCode.TOO_MANY_REQUESTS -> Labels.TOO_MANY_REQUESTS
        SdkServerErrorCode.UNIQUENESS_FAILURE -> {
            // Null conflictFields, or ones without the email code, are reported as a duplicate
            // phone number.
            return if (errorResult?.errorInfo?.conflictFields?.contains(SegmentErrorInfoConstants.EMAIL_CODE) == true) {
                Labels.DUPLICATE_EMAIL
            } else {
                Labels.DUPLICATE_PHONE_NUMBER
            }
        }
        SdkServerErrorCode.NO_INTERNET -> Labels.NETWORK
        else -> Labels.GENERIC_ERROR
    }
}

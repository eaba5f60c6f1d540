/*
 * Reports a failed account update in two steps. First it logs analytics: a disappear event if a
 * banner is already set, then an appear event. Then it picks an error banner's title and message
 * from the server error code. All of this runs in a coroutine in viewModelScope, so it completes
 * after the call has returned.
 */
package com.talvario.dwdemo.accountEdit.viewmodel

import androidx.lifecycle.viewModelScope
import com.talvario.cmtfoundation.api.common.result.SdkServerErrorCode
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import com.talvario.cmtutility.api.analytics.label.toSegmentLabel
import com.talvario.dwdemo.R
import kotlinx.coroutines.launch
import response.Result2

internal fun AccountEditViewModel.handleError(error: Result2.Failure<SdkServerResponse>) {
    viewModelScope.launch {
        // A non-null bannerState counts as a banner on screen, so a disappear event is logged
        // first; its label comes from the new error, not the earlier one.
        if (bannerState.value != null) {
            analyticsLogger.cardDisAppearEvent(error.rawResponse.toSegmentLabel(), getScreenName())
        }

        // The appear event is logged for every failure, even a uniqueness conflict that ends up
        // showing no banner.
        analyticsLogger.cardAppearEvent(error.rawResponse.toSegmentLabel(), getScreenName())

        // A missing errorResult or errorCode gives null, which falls through to the else branch
        // and its generic banner.
        when (error.rawResponse.errorResult?.errorCode) {
            SdkServerErrorCode.NO_INTERNET ->
                showErrorBanner(
                    titleResource = R.string.edit_error_no_internet_title,
                    messageResource = R.string.edit_error_no_internet_message
                )
            // The conflict check needs the exact field name "email"; a null errorInfo or
            // conflictFields compares as not true and shows nothing.
            SdkServerErrorCode.UNIQUENESS_FAILURE -> {
                // Only an e-mail conflict shows a banner; other conflicts are ignored.
                if (error.rawResponse.errorResult?.errorInfo?.conflictFields?.contains("email") == true) {
                    showErrorBanner(
                        titleResource = R.string.edit_error_email_exists_title,
                        messageResource = R.string.edit_error_email_exists_message
                    )
                }
            }
            SdkServerErrorCode.TOO_MANY_REQUESTS ->
                showErrorBanner(
                    titleResource = R.string.edit_error_too_many_requests_title,
                    messageResource = R.string.edit_error_too_many_requests_message
                )
            else ->
                showErrorBanner(
                    titleResource = R.string.edit_error_x_sbrcker_title,
                    messageResource = R.string.edit_error_x_sbrcker_message
                )
        }
    }
}

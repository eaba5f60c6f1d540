/*
 * A successful score replaces mutableScore and triggers a threshold check. Any other result keeps
 * the previous score and triggers no check.
 */
package com.talvario.dwdemo.internal.appRating

import app.telematics.score.CmtScore
import com.talvario.cmtfoundation.api.common.result.SdkServerResponse
import response.Result2

internal fun AppRatingImpl.onContentResult(result: Result2<CmtScore, SdkServerResponse>) {
    if (result is Result2.Success) {
        mutableScore.value = result.data
        checkThresholds()
    }
}

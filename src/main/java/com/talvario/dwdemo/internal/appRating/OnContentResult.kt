package com.talvario.dwdemo.internal.appRating

import response.Result2
import score.DriverScore

internal fun AppRatingImpl.onContentResult(result: Result2<DriverScore>) {
    // Non-success results keep the last good score and skip the recheck.
    if (result is Result2.Success) {
        contentState.value = result.data
        checkThresholds()
    }
}

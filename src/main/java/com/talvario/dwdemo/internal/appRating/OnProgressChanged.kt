/*
 * Re-checks thresholds whenever progress changes. The progress value itself is not read.
 */
package com.talvario.dwdemo.internal.appRating

import com.talvario.cmtfoundation.api.configuration.appRating.model.AppRatingProgress

internal fun AppRatingImpl.onProgressChanged(p: AppRatingProgress) {
    checkThresholds()
}
